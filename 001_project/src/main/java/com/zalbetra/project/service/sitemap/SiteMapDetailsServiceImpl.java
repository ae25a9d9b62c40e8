/*
 * Registers a sitemap for a Url and turns its entries into url details. save reuses any record
 * already stored for that Url, downloads the sitemap through UrlDetailService and rejects bodies
 * of three characters or fewer. It then saves the record and parses each url/loc element with
 * Jsoup. Valid locations go back to UrlDetailService in one request, and invalid ones are saved as
 * NotValidUrlSiteMap rows linked to the record.
 */
package com.zalbetra.project.service.sitemap;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.dto.request.UrlDetailRequest;
import com.zalbetra.project.model.NotValidUrlSiteMap;
import com.zalbetra.project.model.SiteMapDetails;
import com.zalbetra.project.model.Url;
import com.zalbetra.project.model.enums.TagCode;
import com.zalbetra.project.repository.NotValidUrlSiteMapRepository;
import com.zalbetra.project.repository.SiteMapRepository;
import com.zalbetra.project.service.urldetail.UrlDetailService;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SiteMapDetailsServiceImpl implements SiteMapDetailsService {

    private final SiteMapRepository siteMapRepository;
    private final UrlDetailService urlDetailService;
    private final NotValidUrlSiteMapRepository notValidUrlSiteMapRepository;


    @Override
    @Transactional
    public void save(SiteMapDetails siteMapDetails) {
        Optional<SiteMapDetails> byUrl = siteMapRepository.findByUrl(siteMapDetails.getUrl());
        // An existing record for this Url is updated in place: the new sitemap address is copied
        // over, flagRead is reset to false, and the stored entity replaces the argument, so the
        // save and the child rows both use it.
        if (byUrl.isPresent()) {
            byUrl.get().setUrlSiteMap(siteMapDetails.getUrlSiteMap());
            byUrl.get().setFlagRead(Boolean.FALSE);
            siteMapDetails=byUrl.get();
        }
        String siteMap = urlDetailService.fetchDataFromSite(siteMapDetails.getUrlSiteMap());
        // A short body, such as an empty response, throws before anything is saved. RuleException
        // is thrown with no throws clause, so it is unchecked and the transaction also discards
        // the edits made above.
        if (siteMap.length() <= 3) {
            throw new RuleException(ErrorMessage.error("site.map.not.valid"));
        }

        siteMapRepository.save(siteMapDetails);
        Document doc = Jsoup.parse(siteMap);
        List<String> urlDetails = new ArrayList<>();
        // Each url element gives the text of its loc descendants, and several loc elements under
        // one url are joined with spaces.
        Elements url = doc.getElementsByTag(TagCode.url.name());
        for (Element element : url) {
            String loc = element.getElementsByTag(TagCode.loc.name()).text();
            if (isValidURL(loc)) {
                urlDetails.add(loc);
            } else {
                notValidUrlSiteMapRepository.save(createNotValidUrlSiteMap(siteMapDetails, loc));
            }
        }
        // All valid locations go in one request keyed by the Url's id.
        urlDetailService.save(urlDetailService.createUrlDetails(createUrlDetailsRequest(siteMapDetails, urlDetails), siteMapDetails.getUrl()));
    }

    @Override
    public SiteMapDetails findByUrl(Url url) {
        // Gives null, not an empty Optional, when no record exists, so callers must check for
        // null.
        return siteMapRepository.findByUrl(url).orElse(null);
    }

    private NotValidUrlSiteMap createNotValidUrlSiteMap(SiteMapDetails siteMapDetails, String loc) {
        return NotValidUrlSiteMap.builder().siteMapDetails(siteMapDetails).url(loc).build();
    }

    private UrlDetailRequest createUrlDetailsRequest(SiteMapDetails siteMapDetails, List<String> urlDetails) {
        return UrlDetailRequest.builder().
                urlId(siteMapDetails.getUrl().getId()).
                urlDetails(urlDetails).
                build();
    }

    boolean isValidURL(String url) {
        try {
            new URL(url).toURI();
            return true;

        } catch (MalformedURLException | URISyntaxException e) {
            return false;
        }
    }


    public SiteMapDetailsServiceImpl(final SiteMapRepository siteMapRepository, final UrlDetailService urlDetailService,
                                     final NotValidUrlSiteMapRepository notValidUrlSiteMapRepository) {
        this.siteMapRepository = siteMapRepository;
        this.urlDetailService = urlDetailService;
        this.notValidUrlSiteMapRepository = notValidUrlSiteMapRepository;
    }
}
