package com.zalbetra.project.controller;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.config.SecurityUtil;
import com.zalbetra.project.dto.request.UrlSaveRequest;
import com.zalbetra.project.dto.response.UrlAndUrlDetailsResponse;
import com.zalbetra.project.dto.response.UrlResponse;
import com.zalbetra.project.dto.response.UrlSaveResponse;
import com.zalbetra.project.model.Folder;
import com.zalbetra.project.model.Url;
import com.zalbetra.project.model.UrlDetail;
import com.zalbetra.project.model.User;
import com.zalbetra.project.service.UrlDetailsScore.UrlDetailsScoreService;
import com.zalbetra.project.service.folder.FolderService;
import com.zalbetra.project.service.url.UrlService;
import com.zalbetra.project.service.urldetail.UrlDetailService;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Endpoints for the URLs inside a user's folders. Deletion is soft, so rows are flagged and kept.
 */
@RestController
@RequestMapping("/url")
@CrossOrigin(origins = "*", allowedHeaders = "*")
public class UrlController {

    private final UrlService urlService;
    private final FolderService folderService;
    private final UrlDetailService urlDetailService;
    private final UrlDetailsScoreService urlDetailsScoreService;

    public UrlController(UrlService urlService, FolderService folderService, UrlDetailService urlDetailService, UrlDetailsScoreService urlDetailsScoreService) {
        this.urlService = urlService;
        this.folderService = folderService;
        this.urlDetailService = urlDetailService;
        this.urlDetailsScoreService = urlDetailsScoreService;
    }

    @PostMapping
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<UrlSaveResponse> save(@RequestBody @Valid UrlSaveRequest urlSaveRequest) {

        User currentUser = SecurityUtil.getCurrentUser();

        // A user whose profile name is still unset cannot add URLs.
        if (Objects.isNull(currentUser.getName())) {
            throw new RuleException(ErrorMessage.error("plz.enter.your.data.first"));
        }
        // The folder must belong to the current user, otherwise "folder.not.found" is raised.
        Folder folder = folderService.findByUserAndId(currentUser, urlSaveRequest.getFolderId()).orElseThrow(() -> new RuleException(ErrorMessage.error("folder.not.found")));
        Optional<Url> byFolderAndUser = urlService.findByFolderAndUser(folder, currentUser, urlSaveRequest.getTitle());

        // A match is never saved a second time. A soft-deleted match is revived, and a live one
        // raises "url.is.exist".
        if (byFolderAndUser.isPresent()) {
            return checkDeleted(byFolderAndUser.get());
        }
        Url url = createUrl(currentUser, urlSaveRequest, folder);
        urlService.saveWithUrlDetailsSave(url);
        urlService.saveUrlDetails(url);
        return ResponseEntity.ok(new UrlSaveResponse(url.getId(), url.getFolder().getId(), url.getFolder().getFolderName()));
    }

    @DeleteMapping("/{urlId}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<?> deleteUrl(@PathVariable long urlId) {

        User currentUser = SecurityUtil.getCurrentUser();
        Url url = urlService.findByIdAndUser(urlId, currentUser).orElseThrow(() -> new RuleException(ErrorMessage.error("url.not.found")));
        // Only the flag changes and the row stays. Saving the same folder and title again revives
        // this row through checkDeleted.
        url.setDeleted(true);
        urlService.save(url);
        return ResponseEntity.ok().build();
    }

    @GetMapping("/{folderId}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<Page<UrlResponse>> getAllUrl(@PathVariable long folderId, Pageable pageable) {

        User currentUser = SecurityUtil.getCurrentUser();
        Folder folder = folderService.findByUserAndId(currentUser, folderId).orElseThrow(() -> new RuleException(ErrorMessage.error("folder.not.found")));
        // Only non-deleted URLs are listed. An empty folder gives an empty page, not an error.
        Page<Url> allByUserAndDeletedFalse = urlService.findAllByFolderAndDeletedFalse(folder, pageable);
        return ResponseEntity.ok(allByUserAndDeletedFalse.map(this::createUrlResponse));
    }

    @GetMapping("/site/{folderId}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<List<UrlAndUrlDetailsResponse>> getAllUrlWithFolderId(@PathVariable long folderId) {

        User currentUser = SecurityUtil.getCurrentUser();
        Folder folder = folderService.findByUserAndId(currentUser, folderId).orElseThrow(() -> new RuleException(ErrorMessage.error("folder.not.found")));
        // Deleted URLs are filtered out before their details are loaded.
        List<Url> allByUserAndDeletedFalse = urlService.findAllByFolderAndDeletedFalse(folder);
        List<UrlDetail> urlDetails = urlDetailService.findAllByTargetAndUrl(allByUserAndDeletedFalse);

        return ResponseEntity.ok(updateUrlAndUrlDetailsResponses(urlDetails));
    }

    /**
     * Each detail triggers three further service calls (average score, page count, error count);
     * for example, 10 details mean 30 extra calls.
     */
    private List<UrlAndUrlDetailsResponse> updateUrlAndUrlDetailsResponses(List<UrlDetail> urlDetails) {
        return urlDetails.stream().map(res -> UrlAndUrlDetailsResponse.builder()
                .urlDetailId(res.getId())
                .description(res.getDescription())
                .urlId(res.getUrl().getId())
                .title(res.getTitleTag())
                .url(res.getUrl().getTitle())
                .scorePages(urlDetailsScoreService.getAvgScoreWithUrl(res.getUrl()))
                .findPage(urlDetailService.getCountPagesWithUrl(res.getUrl()))
                .countErrors(urlDetailService.getAllErrorCount(res.getUrl()))
                .build()
        ).collect(Collectors.toList());
    }

    /**
     * Only the id and title are exposed here.
     */
    private UrlResponse createUrlResponse(Url url) {
        return UrlResponse.builder().id(url.getId()).title(url.getTitle()).build();
    }

    private Url createUrl(User currentUser, UrlSaveRequest urlSaveRequest, Folder folder) {
        return Url.builder()
                .user(currentUser)
                .folder(folder)
                .title(createTitle(urlSaveRequest.getTitle()))
                .build();
    }

    // prefixes "https://" when the title does not already start with an http scheme
    private String createTitle(String title) {
        if (title.startsWith("https://") || title.startsWith("Https") || title.startsWith("Http") || title.startsWith("http")) {
            return title;
        }
        return "https://" + title;
    }

    /**
     * Restoring clears the flag and returns the same id and folder data as a fresh save would.
     */
    private ResponseEntity<UrlSaveResponse> checkDeleted(Url url) {
        if (url.isDeleted()) {
            url.setDeleted(false);
            urlService.save(url);
            return ResponseEntity.ok(new UrlSaveResponse(url.getId(), url.getFolder().getId(), url.getFolder().getFolderName()));
        } else {
            throw new RuleException(ErrorMessage.error("url.is.exist"));
        }
    }

}
