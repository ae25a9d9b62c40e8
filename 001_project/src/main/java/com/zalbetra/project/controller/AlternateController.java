/*
 * Serves GET /alternate/{urlDetailId}, which looks up a URL detail for the current user and
 * returns its alternates, each reduced to an hrefLang and href pair.
 */
package com.zalbetra.project.controller;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.config.SecurityUtil;
import com.zalbetra.project.dto.response.AlternateResponse;
import com.zalbetra.project.model.Alternate;
import com.zalbetra.project.model.UrlDetail;
import com.zalbetra.project.service.alternate.AlternateService;
import com.zalbetra.project.service.urldetail.UrlDetailService;

import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * The CORS setting accepts requests from any origin with any headers.
 */
@RestController
@RequestMapping("/alternate")
@AllArgsConstructor
@CrossOrigin(origins = "*", allowedHeaders = "*")
public class AlternateController {
    private final AlternateService alternateService;
    private final UrlDetailService urlDetailService;

    @GetMapping("/{urlDetailId}")
    public ResponseEntity<List<AlternateResponse>> findAllAlternate(@PathVariable Long urlDetailId) {
        // The lookup passes the current user along with the id, and an empty result raises a
        // RuleException with the "url.detail.not.found" message key instead of returning a
        // response.
        UrlDetail urlDetail = urlDetailService.findByUserAndId(SecurityUtil.getCurrentUser(), urlDetailId)
                .orElseThrow(() -> new RuleException(ErrorMessage.error("url.detail.not.found")));
        // Alternates are fetched by the resolved entity, so only details that passed the
        // user-scoped lookup reach this call.
        List<Alternate> alternateList = alternateService.findAllByUrlDetail(urlDetail);
        // An empty alternate list still yields 200 OK with an empty body list.
        return ResponseEntity.ok(convertAlternateListToResponse(alternateList));

    }

    /**
     * Keeps stream order and copies only hrefLang and href into each response.
     */
    private List<AlternateResponse> convertAlternateListToResponse(List<Alternate> alternateList) {
        return alternateList.stream()
                .map(alternate -> AlternateResponse.builder()
                        .hrefLang(alternate.getHrefLang())
                        .href(alternate.getHref())
                        .build()).collect(Collectors.toList());
    }
}
