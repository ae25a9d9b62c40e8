/*
 * REST endpoints under /urlDetails that let an ADMIN or USER register page addresses under one of
 * their own sites and then read each page's analysis, error list, heading and link counts and
 * scores, or delete and re-save a page. Every handler first loads the Url or UrlDetail through a
 * lookup that also takes the current user and throws RuleException with a message key when nothing
 * matches, so a record is reached only together with that user. The work then goes to
 * UrlDetailService or UrlDetailsScoreService, and the private builders turn entities into response
 * DTOs.
 */
package com.zalbetra.project.controller;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.dto.request.UrlDetailRequest;
import com.zalbetra.project.dto.response.AllErrorResponse;
import com.zalbetra.project.dto.response.AnalyzeResponse;
import com.zalbetra.project.dto.response.UrlDetailResponse;
import com.zalbetra.project.dto.response.UrlDetailsScoreResponse;
import com.zalbetra.project.model.Url;
import com.zalbetra.project.model.UrlDetail;
import com.zalbetra.project.model.UrlDetailsScore;
import com.zalbetra.project.service.UrlDetailsScore.UrlDetailsScoreService;
import com.zalbetra.project.service.url.UrlService;
import com.zalbetra.project.service.urldetail.UrlDetailService;
import com.zalbetra.project.service.wordCounterService.WordCounterService;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import static com.zalbetra.project.config.SecurityUtil.getCurrentUser;

@RestController
@RequestMapping("/urlDetails")
@CrossOrigin(origins = "*", allowedHeaders = "*")
@AllArgsConstructor
public class UrlDetailsController {
    /**
     * The collaborators are final and set once through the Lombok all-args constructor that Spring
     * uses for injection.
     */
    private final UrlService urlService;
    private final UrlDetailService urlDetailService;
    private final UrlDetailsScoreService urlDetailsScoreService;
    private final WordCounterService wordCounterService;

    /*
        The function takes a list of strings, converts them to lowercase, and rejects the request
        if any of them does not lie under the title of the site.
        param { UrlDetailRequest } - UrlDetailRequest
        return - ResponseEntity<?>
    */
    @PostMapping
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<?> saveUrl(
            @RequestBody UrlDetailRequest urlDetailRequest
    ) {
        // The site must match both the id and the current user; an unknown id and another user's
        // id give the same "domain.not.found" error.
        Url url = urlService.findByIdAndUser(urlDetailRequest.getUrlId(), getCurrentUser())
                .orElseThrow(() -> new RuleException(ErrorMessage.error("domain.not.found")));
        // Lowercasing is written back into the request so that both the holdsAddress check below
        // and createUrlDetails see the same lowercased strings.
        urlDetailRequest.setUrlDetails(
                urlDetailRequest.getUrlDetails().stream().map(String::toLowerCase).collect(Collectors.toList())
        );
        // This counts the addresses that the site does not hold; for two inputs where one lies
        // outside the site, size is 1 and the whole request fails. An empty list gives 0 and
        // passes.
        int size = (int) urlDetailRequest.getUrlDetails().stream().filter(s -> !url.holdsAddress(s)).count();
        if (size > 0) {
            throw new RuleException(ErrorMessage.error("url.dont.mine.this.site"));
        }
        // Saving happens only after every address has passed, so a rejected request stores none of
        // its entries.
        urlDetailService.save(createUrlDetails(urlDetailRequest, url));
        return ResponseEntity.ok().build();
    }

    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    @GetMapping("/analyze/{urlDetailId}")
    public ResponseEntity<AnalyzeResponse> getDataFromOnePage(
            @PathVariable Long urlDetailId
    ) {
        // Looking up by user and id confines the analysis to a page record owned by the caller.
        UrlDetail urlDetail = urlDetailService.findByUserAndId(getCurrentUser(), urlDetailId)
                .orElseThrow(() -> new RuleException(ErrorMessage.error("url.detail.not.found")));
        return ResponseEntity.ok(urlDetailService.getAnalyzePage(urlDetail));
    }

    @GetMapping("/getAllError/{urlId}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<AllErrorResponse> getAllError(
            @PathVariable Long urlId,
            Pageable pageable
    ) {
        // Spring fills Pageable from the request's page, size and sort query parameters.
        Url url = urlService.findByIdAndUser(urlId, getCurrentUser())
                .orElseThrow(() -> new RuleException(ErrorMessage.error("domain.not.found")));
        return ResponseEntity.ok(urlDetailService.findErrorByUrl(url, pageable));
    }

    @GetMapping("/{urlDetailId}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<?> getCountTagH(
            @PathVariable Long urlDetailId
    ) {
        UrlDetail urlDetail = urlDetailService.findByUserAndId(getCurrentUser(), urlDetailId)
                .orElseThrow(() -> new RuleException(ErrorMessage.error("url.detail.not.found")));
        return ResponseEntity.ok(createUrlDetailsResponse(urlDetail));
    }

    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    @GetMapping("/site/analyze/{urlId}")
    public ResponseEntity<?> getAllAnalyzeFromSite(
            @PathVariable Long urlId
    ) {
        // This lookup uses the "url.not.found" key, where the other site lookups use
        // "domain.not.found".
        Url url = urlService.findByIdAndUser(urlId, getCurrentUser())
                .orElseThrow(() -> new RuleException(ErrorMessage.error("url.not.found")));
        return ResponseEntity.ok(urlDetailService.getAnalyzeAllPage(url));
    }

    @DeleteMapping("/{urlDetailsId}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<?> deleteUrlDetails(
            @PathVariable Long urlDetailsId
    ) {
        UrlDetail urlDetail = urlDetailService.findByUserAndId(getCurrentUser(), urlDetailsId)
                .orElseThrow(() -> new RuleException(ErrorMessage.error("url.details.not.found")));
        // The entity passed to deletion has already been confirmed to belong to the current user.
        urlDetailService.deleteUrlDetail(urlDetail);
        return ResponseEntity.ok().build();
    }

    @GetMapping("/getAllScore/{urlId}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<Page<UrlDetailsScoreResponse>> getAllUrlDetailsScore(
            @PathVariable Long urlId,
            Pageable pageable
    ) {
        Url url = urlService.findByIdAndUser(urlId, getCurrentUser())
                .orElseThrow(() -> new RuleException(ErrorMessage.error("domain.not.found")));
        Page<UrlDetailsScore> urlDetailsScore = urlDetailsScoreService.findAllByUrl(url, pageable);
        // Page.map converts each score and keeps the page number, size and total of the original
        // page.
        return ResponseEntity.ok(urlDetailsScore.map(this::createUrlDetailsScoreResponse));
    }

    @PutMapping("/refresh/score/{urlDetailId}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<?> refreshAnalyze(
            @PathVariable Long urlDetailId
    ) {
        UrlDetail urlDetail = urlDetailService.findByUserAndId(getCurrentUser(), urlDetailId)
                .orElseThrow(() -> new RuleException(ErrorMessage.error("url.details.not.found")));
        // The single entity goes through the same list-based save that saveUrl uses, wrapped in an
        // immutable one-element list; the response body is just its id.
        urlDetailService.save(Collections.singletonList(urlDetail));
        return ResponseEntity.ok(urlDetail.getId());
    }

    /**
     * Builds one UrlDetail per requested address, reusing the stored record for that site, user
     * and target when one exists so that duplicates are not created.
     */
    private List<UrlDetail> createUrlDetails(UrlDetailRequest urlDetailRequest, Url url) {
        return urlDetailRequest.getUrlDetails().stream()
                .map(ur -> {
                    UrlDetail byUrlAndUserAndTarget = urlDetailService.findByUrlAndUserAndTarget(url, getCurrentUser(), ur.replace("www.", ""))
                            .orElse(new UrlDetail());
                    // The new entity is built for every address even when a stored one is found;
                    // it is then discarded. Its target is normalised the same way as the lookup
                    // key.
                    UrlDetail urlDetailsSave = UrlDetail.builder()
                            .url(url)
                            .target(ur.toLowerCase().replace("www.", ""))
                            .user(getCurrentUser())
                            .build();
                    // An id other than 0 means the lookup found a stored record, which is returned
                    // as is; otherwise the freshly built entity is used.
                    return (byUrlAndUserAndTarget.getId() != 0) ? byUrlAndUserAndTarget : urlDetailsSave;
                })
                .collect(Collectors.toList());
    }

    /**
     * Flattens a score together with its page's id and title tag and the id of the page's parent
     * site.
     */
    private UrlDetailsScoreResponse createUrlDetailsScoreResponse(UrlDetailsScore urlDetailsScore) {
        return UrlDetailsScoreResponse.builder()
                .scoreId(urlDetailsScore.getId())
                .urlDetailId(urlDetailsScore.getUrlDetail().getId())
                .title(urlDetailsScore.getUrlDetail().getTitleTag())
                .score(urlDetailsScore.getScore())
                .urlId(urlDetailsScore.getUrlDetail().getUrl().getId())
                .build();
    }

    /**
     * Copies the six heading counts and the three anchor counts; outLink, foreignLink and
     * innerLink come from the out, foreign and inside link counters.
     */
    private UrlDetailResponse createUrlDetailsResponse(UrlDetail urlDetail) {
        return UrlDetailResponse.builder()
                .countTagH1(urlDetail.getCountTagH1())
                .countTagH2(urlDetail.getCountTagH2())
                .countTagH3(urlDetail.getCountTagH3())
                .countTagH4(urlDetail.getCountTagH4())
                .countTagH5(urlDetail.getCountTagH5())
                .countTagH6(urlDetail.getCountTagH6())
                .outLink(urlDetail.getCountAWithOutLink())
                .foreignLink(urlDetail.getCountAWithForeignLink())
                .innerLink(urlDetail.getCountAWithInsideLink())
                .build();
    }
}
