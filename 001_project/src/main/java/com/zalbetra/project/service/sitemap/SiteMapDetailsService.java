/*
 * Declares saving a sitemap record for a Url and looking up the record stored for a Url.
 */
package com.zalbetra.project.service.sitemap;

import com.zalbetra.project.model.SiteMapDetails;
import com.zalbetra.project.model.Url;

public interface SiteMapDetailsService {
    void save(SiteMapDetails siteMapDetails);

    SiteMapDetails findByUrl(Url url);
}
