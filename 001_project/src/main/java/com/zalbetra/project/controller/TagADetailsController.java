/*
 * Returns the anchor-tag records collected for one page detail of the current user's sites. The
 * handler resolves the UrlDetail through the current user and the path id, so an id outside the
 * caller's data yields url.details.not.found. It then loads the TagADetails by that detail's id
 * and maps each one to a TagAResponse.
 */
package com.zalbetra.project.controller;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.config.SecurityUtil;
import com.zalbetra.project.dto.response.TagAResponse;
import com.zalbetra.project.model.TagADetails;
import com.zalbetra.project.model.UrlDetail;
import com.zalbetra.project.service.taga.TagAService;
import com.zalbetra.project.service.urldetail.UrlDetailService;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/taga")
@CrossOrigin(origins = "*", allowedHeaders = "*")
public class TagADetailsController {

    private final TagAService tagAService;
    private final UrlDetailService urlDetailService;

    /**
     * Spring supplies both services through this constructor; the fields are final, so they are
     * set only here.
     */
    public TagADetailsController(TagAService tagAService, UrlDetailService urlDetailService) {
        this.tagAService = tagAService;
        this.urlDetailService = urlDetailService;
    }

    @GetMapping("/{urlDetailsId}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<List<TagAResponse>> getAllTagA(@PathVariable Long urlDetailsId) {
        UrlDetail urlDetail = urlDetailService.findByUserAndId(SecurityUtil.getCurrentUser(), urlDetailsId).orElseThrow(() -> new RuleException(ErrorMessage.error("url.details.not.found")));
        // The tags are fetched with the id from the resolved entity rather than the raw path
        // value, so they load only after the user-scoped lookup has succeeded.
        List<TagADetails> allWithUrlDetailsId = tagAService.getAllWithUrlDetailsId(urlDetail.getId());

        return ResponseEntity.ok(createTagAResponse(allWithUrlDetailsId));
    }

    /**
     * Copies id, type, text and href one to one and keeps the list order; an empty list yields an
     * empty JSON array.
     */
    private List<TagAResponse> createTagAResponse(List<TagADetails> allWithUrlDetailsId) {
       return allWithUrlDetailsId.stream().map(res ->
                TagAResponse.builder()
                        .id(res.getId())
                        .type(res.getType())
                        .text(res.getText())
                        .href(res.getHref())
                        .build()
        ).collect(Collectors.toList());
    }

}
