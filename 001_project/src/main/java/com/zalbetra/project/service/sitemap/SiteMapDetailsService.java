package com.zalbetra.project.service.sitemap;

import com.zalbetra.project.model.SiteMapDetails;

public interface SiteMapDetailsService {

    /**
     * Stores sitemap details, then ingests the URLs listed in its sitemap.
     */
    void save(SiteMapDetails siteMapDetails);


}
