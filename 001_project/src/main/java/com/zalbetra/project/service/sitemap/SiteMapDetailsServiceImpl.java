package com.zalbetra.project.service.sitemap;

import com.zalbetra.project.dto.request.UrlDetailRequest;
import com.zalbetra.project.model.NotValidUrlSiteMap;
import com.zalbetra.project.model.SiteMapDetails;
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

import lombok.AllArgsConstructor;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@AllArgsConstructor
public class SiteMapDetailsServiceImpl implements SiteMapDetailsService {

    private final SiteMapRepository siteMapRepository;
    private final UrlDetailService urlDetailService;
    private final NotValidUrlSiteMapRepository notValidUrlSiteMapRepository;

    @Override
    @Transactional
    public void save(SiteMapDetails siteMapDetails) {
        // An existing record for the same Url is reused, so only one row per Url is kept. Its
        // sitemap address is replaced and it is marked unread again.
        Optional<SiteMapDetails> byUrl = siteMapRepository.findByUrl(siteMapDetails.getUrl());
        if (byUrl.isPresent()) {
            byUrl.get().setUrlSiteMap(siteMapDetails.getUrlSiteMap());
            byUrl.get().setFlagRead(Boolean.FALSE);
            siteMapDetails = byUrl.get();
        }
        // Saved before fetching, so the rejected-URL rows created below can reference a persisted
        // record.
        siteMapRepository.save(siteMapDetails);
        String siteMap = urlDetailService.fetchDataFromSite(siteMapDetails.getUrlSiteMap());
        Document doc = Jsoup.parse(siteMap);
        List<String> urlDetails = new ArrayList<>();
        // Each url element contributes the text of its loc child. Valid values are collected, and
        // every other value is stored on its own as a rejected entry tied to this sitemap.
        Elements url = doc.getElementsByTag(TagCode.url.name());
        for (Element element : url) {
            String loc = element.getElementsByTag(TagCode.loc.name()).text();
            if (isValidURL(loc)) {
                urlDetails.add(loc);
            } else {
                notValidUrlSiteMapRepository.save(createNotValidUrlSiteMap(siteMapDetails, loc));
            }
        }
        // All valid locations go over in one request, keyed by the Url's id, even when the list is
        // empty.
        urlDetailService.save(urlDetailService.createUrlDetails(createUrlDetailsRequest(siteMapDetails, urlDetails), siteMapDetails.getUrl()));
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
}
