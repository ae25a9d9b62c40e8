package com.zalbetra.project.service.sitemap;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.model.SiteMapDetails;
import com.zalbetra.project.model.Url;
import com.zalbetra.project.repository.SiteMapRepository;
import com.zalbetra.project.service.urldetail.UrlDetailService;

import java.util.Optional;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SiteMapDetailsServiceImpl implements SiteMapDetailsService {

    private final SiteMapRepository siteMapRepository;
    private final UrlDetailService urlDetailService;


    @Override
    @Transactional
    public void save(SiteMapDetails siteMapDetails) {
        // One sitemap record per URL. An existing record is updated rather than inserted again.
        Optional<SiteMapDetails> byUrl = siteMapRepository.findByUrl(siteMapDetails.getUrl());
        if (byUrl.isPresent()) {
            byUrl.get().setUrlSiteMap(siteMapDetails.getUrlSiteMap());
            // The new sitemap URL has not been processed yet, so the read flag is reset.
            byUrl.get().setFlagRead(Boolean.FALSE);
            siteMapDetails=byUrl.get();
        }
        // The sitemap is fetched before saving, so an unreachable or empty sitemap is never
        // stored.
        String siteMap = urlDetailService.fetchDataFromSite(siteMapDetails.getUrlSiteMap());
        // Three characters or fewer counts as invalid. The exception rolls back the changes made
        // above.
        if (siteMap.length() <= 3) {
            throw new RuleException(ErrorMessage.error("site.map.not.valid"));
        }

        siteMapRepository.save(siteMapDetails);

    }

    @Override
    public SiteMapDetails findByUrl(Url url) {
        return siteMapRepository.findByUrl(url).orElse(null);
    }


    public SiteMapDetailsServiceImpl(final SiteMapRepository siteMapRepository, final UrlDetailService urlDetailService) {
        this.siteMapRepository = siteMapRepository;
        this.urlDetailService = urlDetailService;
    }
}
