/*
 * Returns the image tags stored for one of the current user's UrlDetail records, after confirming
 * ownership through UrlDetailService. An id that is missing or owned by another user ends in
 * url.details.not.found. Each tag becomes a response whose src is made absolute against the owning
 * Url's title when it looks relative. Its description carries alt-text warnings read from
 * messageSourceAccessor.
 */
package com.zalbetra.project.controller;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.config.SecurityUtil;
import com.zalbetra.project.dto.response.ImageTagDetailsResponse;
import com.zalbetra.project.model.ImageTagDetails;
import com.zalbetra.project.model.UrlDetail;
import com.zalbetra.project.service.imageTagDetila.ImageTagDetailService;
import com.zalbetra.project.service.urldetail.UrlDetailService;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/images")
@CrossOrigin(origins = "*",allowedHeaders = "*")
public class ImageController {

    private final ImageTagDetailService imageTagDetailService;
    private final UrlDetailService urlDetailService;
    private final MessageSourceAccessor messageSourceAccessor;

    @GetMapping("/{urlDetailId}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<List<ImageTagDetailsResponse>> getAllImageTagById(@PathVariable Long urlDetailId) {
        UrlDetail urlDetail = urlDetailService.findByUserAndId(SecurityUtil.getCurrentUser(), urlDetailId).orElseThrow(() -> new RuleException(ErrorMessage.error("url.details.not.found")));
        List<ImageTagDetails> imageTagDetails = imageTagDetailService.findAllByUrlDetailsId(urlDetail.getId());
        return ResponseEntity.ok(createImageTagDetailsResponse(imageTagDetails));
    }


    private List<ImageTagDetailsResponse> createImageTagDetailsResponse(List<ImageTagDetails> imageTagDetails) {
        return imageTagDetails.stream().map(res ->
                ImageTagDetailsResponse.builder()
                        .alt(res.getAlt())
                        .src(!res.getSrc().startsWith("//") && (res.getSrc().startsWith("/") || res.getSrc().startsWith("./") || (!res.getSrc().contains("https:") && !res.getSrc().contains("http:") && !res.getSrc().contains("data:image"))) ?
                                getImgAddress(res.getSrc(),res.getUrlDetail().getTarget(),res.getUrlDetail().getUrl().getTitle()) : res.getSrc())
                        .id(res.getId())
                        .description(validateAlt(res,imageTagDetails))
                        .build()
        ).collect(Collectors.toList());

    }

    private String getImgAddress(String src,String target,String url) {
        // Bare relative paths get a leading slash first, so "img/a.png" becomes "/img/a.png" and
        // takes the slash branch below.
        if (!src.startsWith("/") && !src.startsWith(".")&& !src.startsWith("data:image"))
            src = "/".concat(src);
        if (src.startsWith(".")){
            // One or two leading dots are stripped, so "./a.png" and "../a.png" both become
            // "/a.png"; a parent-directory step is dropped, not resolved.
            src = src.substring(src.startsWith("..") ? 2 : 1);
            src = url.endsWith("/") ? url.substring(0,url.length()-1) + src : url+src;
        }else if (src.startsWith("/")) {
            src = url.endsWith("/") ? url.substring(0, url.length() - 1) + src : url + src;
        }
        return src;

    }

    private String validateAlt(ImageTagDetails res,List<ImageTagDetails> imageTagDetails) {
        String msg = "";
        // Alts shorter than 8 characters get the size warning; warnings are concatenated with no
        // separator, so a short duplicated alt gets both texts back to back.
        if (res.getAlt().length() < 8 && !res.getAlt().equals(""))
            msg = msg + messageSourceAccessor.getMessage("alt.size.min");
        // The count includes res itself, so a value above one means at least one other tag in the
        // same list has this alt.
        if (imageTagDetails.stream().filter(image -> image.getAlt().equals(res.getAlt())).count() >
                1 && !res.getAlt().equals(""))
            msg = msg + messageSourceAccessor.getMessage("alt.duplicate");
        // An empty alt skips both checks above and yields only the alt.not.exist message.
        if (res.getAlt().equals(""))
            msg = messageSourceAccessor.getMessage("alt.not.exist");
        // With no warnings the description is "-" rather than an empty string.
        return msg.equals("") ? "-" : msg;
    }

    public ImageController(final ImageTagDetailService imageTagDetailService,
                           final UrlDetailService urlDetailService,final MessageSourceAccessor messageSourceAccessor) {
        this.imageTagDetailService = imageTagDetailService;
        this.urlDetailService = urlDetailService;
        this.messageSourceAccessor = messageSourceAccessor;
    }
}
