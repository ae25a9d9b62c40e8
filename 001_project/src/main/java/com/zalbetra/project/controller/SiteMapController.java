package com.zalbetra.project.controller;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.config.SecurityUtil;
import com.zalbetra.project.dto.request.SiteMapRequest;
import com.zalbetra.project.model.SiteMapDetails;
import com.zalbetra.project.model.Url;
import com.zalbetra.project.service.sitemap.SiteMapDetailsService;
import com.zalbetra.project.service.url.UrlService;

import java.io.File;
import java.net.URL;

import javax.validation.Valid;
import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Endpoints for attaching a sitemap address to a URL that the signed-in user owns.
 */
@RestController
@RequestMapping("/siteMaps")
public class SiteMapController {

    private final UrlService urlService;
    private final SiteMapDetailsService siteMapDetailsService;


    @PostMapping
    @PreAuthorize("hasAnyAuthority('USER','ADMIN')")
    public ResponseEntity<?> save(@RequestBody @Valid SiteMapRequest siteMapRequest) {

        // The URL is looked up together with the current user, so an id owned by someone else
        // fails the same way as an unknown id, with "url.id.is.not.define".
        Url url = urlService.findByIdAndUser(siteMapRequest.getUrlId(), SecurityUtil.getCurrentUser()).orElseThrow(() -> new RuleException(ErrorMessage.error("url.id.is.not.define")));
        // This runs only after the ownership check above has passed, so no record is stored for a
        // foreign or unknown URL.
        siteMapDetailsService.save(createSiteMapDetails(siteMapRequest, url));

        return ResponseEntity.ok().build();
    }


    private boolean siteMapValidator(String sitemapUrl) {
        try {
            SchemaFactory factory =
                    SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
            File schemaUrl = new File("src/main/resources/sitemap.xsd.xml");
            javax.xml.validation.Schema schema = factory.newSchema(schemaUrl);
            Validator validator = schema.newValidator();
            // the sitemap document is fetched from a remote address, so external DTDs and schemas are not resolved
            validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
            validator.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
            URL xmlUrl = new URL(sitemapUrl);
            Source source = new StreamSource(xmlUrl.openStream());
            validator.validate(source);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Copies the sitemap address exactly as it came in the request and links it to the owned URL.
     */
    private SiteMapDetails createSiteMapDetails(SiteMapRequest siteMapRequest, Url url) {
        return SiteMapDetails.builder()
                .urlSiteMap(siteMapRequest.getSiteMapUrl())
                .url(url)
                .build();
    }


    public SiteMapController(final UrlService urlService, final SiteMapDetailsService siteMapDetailsService) {
        this.urlService = urlService;
        this.siteMapDetailsService = siteMapDetailsService;
    }
}
