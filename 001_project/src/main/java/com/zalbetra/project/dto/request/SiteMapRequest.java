/*
 * Carries a sitemap URL and a URL id, with both checked by field-level constraints.
 */
package com.zalbetra.project.dto.request;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;

@Getter
public class SiteMapRequest {

    @NotBlank(message = "{siteMap.url.is.blank}")
    private final String siteMapUrl;

    @NotNull
    @Min(value = 0, message = "{url.id.not.define}")
    private final Long urlId;


    public SiteMapRequest(final String siteMapUrl, final Long urlId) {
        this.siteMapUrl = siteMapUrl;
        this.urlId = urlId;
    }
}
