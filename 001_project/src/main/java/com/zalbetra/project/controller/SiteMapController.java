/*
 * Handles POST /siteMaps. It looks up the caller's Url by id, checks that the submitted sitemap
 * address belongs to that Url and ends in xml, then stores a SiteMapDetails record linking the
 * two.
 */
package com.zalbetra.project.controller;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.dto.request.SiteMapRequest;
import com.zalbetra.project.model.SiteMapDetails;
import com.zalbetra.project.model.Url;
import com.zalbetra.project.service.sitemap.SiteMapDetailsService;
import com.zalbetra.project.service.url.UrlService;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import static com.zalbetra.project.config.SecurityUtil.getCurrentUser;

@RestController
@RequestMapping(value = "/siteMaps")
@AllArgsConstructor
public class SiteMapController {
    private final UrlService urlService;
    private final SiteMapDetailsService siteMapDetailsService;

    @PostMapping
    @PreAuthorize("hasAnyAuthority('USER','ADMIN')")
    public ResponseEntity<?> save(@RequestBody @Valid SiteMapRequest siteMapRequest) {
        // The lookup is scoped to the current user, so an id owned by another user fails the same
        // way as an unknown id.
        Url url = urlService.findByIdAndUser(siteMapRequest.getUrlId(), getCurrentUser())
                .orElseThrow(() -> new RuleException(ErrorMessage.error("url.id.is.not.define")));
        if (!url.holdsAddress(siteMapRequest.getSiteMapUrl()))
            throw new RuleException(ErrorMessage.error("url.dont.mine.this.site"));
        // Only a trailing "xml" or "xml/" passes, and the match is case-sensitive; for example
        // ".../sitemap.xml?v=1" or ".../SITEMAP.XML" is rejected.
        if (!siteMapRequest.getSiteMapUrl().endsWith("xml/") && !siteMapRequest.getSiteMapUrl().endsWith("xml"))
            throw new RuleException(ErrorMessage.error("sitemap.is.not.valid"));
        // Saving happens only after all three checks pass, so any RuleException leaves nothing
        // stored.
        siteMapDetailsService.save(createSiteMapDetails(siteMapRequest, url));
        return ResponseEntity.ok().build();

    }

    /**
     * Sets only the sitemap address and the owning Url; other fields are left unset.
     */
    private SiteMapDetails createSiteMapDetails(SiteMapRequest siteMapRequest, Url url) {
        return SiteMapDetails.builder()
                .urlSiteMap(siteMapRequest.getSiteMapUrl())
                .url(url)
                .build();
    }
}
