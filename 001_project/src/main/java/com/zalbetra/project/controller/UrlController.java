/*
 * Manages the sites (Url records) a user keeps inside folders: adding them, soft-deleting them,
 * paging through a folder and listing a folder's sites with their crawl summary. Each handler
 * first resolves the Folder or Url through the current user and throws RuleException when that
 * lookup is empty. Titles are normalised before they are stored and before the duplicate check. An
 * existing match is either revived when it is flagged deleted or rejected as url.is.exist.
 * Deletion only sets the deleted flag, which is what lets a later save of the same title in the
 * same folder revive the row.
 */
package com.zalbetra.project.controller;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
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

import static com.zalbetra.project.config.SecurityUtil.getCurrentUser;

@RestController
@RequestMapping("/url")
@CrossOrigin(origins = "*", allowedHeaders = "*")
public class UrlController {
    private final UrlService urlService;
    private final FolderService folderService;
    private final UrlDetailService urlDetailService;
    private final UrlDetailsScoreService urlDetailsScoreService;

    public UrlController(UrlService urlService,
                         FolderService folderService,
                         UrlDetailService urlDetailService,
                         UrlDetailsScoreService urlDetailsScoreService) {
        this.urlService = urlService;
        this.folderService = folderService;
        this.urlDetailService = urlDetailService;
        this.urlDetailsScoreService = urlDetailsScoreService;
    }

    @PostMapping
    @PreAuthorize(value = "hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<UrlSaveResponse> save(@RequestBody @Valid UrlSaveRequest urlSaveRequest) {
        User currentUser = getCurrentUser();
        // A user whose name is not set is turned away before any lookup and asked to complete
        // their data first.
        if (Objects.isNull(currentUser.getName())) {
            throw new RuleException(ErrorMessage.error("plz.enter.your.data.first"));
        }
        Folder folder = folderService.findByUserAndId(currentUser, urlSaveRequest.getFolderId())
                .orElseThrow(() -> new RuleException(ErrorMessage.error("folder.not.found")));
        Url url = createUrl(currentUser, urlSaveRequest, folder);
        Optional<Url> byFolderAndUser = urlService.findByFolderAndUser(folder, currentUser, url.getTitle());
        if (byFolderAndUser.isPresent())
            return checkDeleted(byFolderAndUser.get());
        // The Url is stored first, and its detail records are saved against it afterwards; the
        // response then reads the id and folder from this same instance.
        urlService.saveWithUrlDetailsSave(url);
        urlService.saveUrlDetails(url);
        return ResponseEntity.ok(new UrlSaveResponse(url.getId(), url.getFolder().getId(), url.getFolder().getFolderName()));
    }

    @DeleteMapping("/{urlId}")
    @PreAuthorize(value = "hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<?> deleteUrl(@PathVariable long urlId) {
        User currentUser = getCurrentUser();
        Url url = urlService.findByIdAndUser(urlId, currentUser)
                .orElseThrow(() -> new RuleException(ErrorMessage.error("url.not.found")));
        // This is a soft delete: the row stays and only its flag changes, so checkDeleted can
        // restore it on a later save.
        url.setDeleted(true);
        urlService.save(url);
        return ResponseEntity.ok().build();
    }

    @GetMapping("/{folderId}")
    @PreAuthorize(value = "hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<Page<UrlResponse>> getAllUrl(@PathVariable long folderId,
                                                       Pageable pageable) {
        User currentUser = getCurrentUser();
        Folder folder = folderService.findByUserAndId(currentUser, folderId)
                .orElseThrow(() -> new RuleException(ErrorMessage.error("folder.not.found")));
        // Spring binds Pageable from the page, size and sort query parameters, and each Url in the
        // page is reduced to its id and title.
        Page<Url> allByUserAndDeletedFalse = urlService.findAllByFolderAndDeletedFalse(folder, pageable);
        return ResponseEntity.ok(allByUserAndDeletedFalse.map(this::createUrlResponse));
    }

    @GetMapping("/site/{folderId}")
    @PreAuthorize(value = "hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<List<UrlAndUrlDetailsResponse>> getAllUrlWithFolderId(@PathVariable long folderId) {
        User currentUser = getCurrentUser();
        Folder folder = folderService.findByUserAndId(currentUser, folderId)
                .orElseThrow(() -> new RuleException(ErrorMessage.error("folder.not.found")));
        List<Url> allByUserAndDeletedFalse = urlService.findAllByFolderAndDeletedFalse(folder);
        // Each UrlDetail in the result adds three more service calls keyed by its Url (average
        // score, page count and error count), so the work grows with the number of rows.
        List<UrlDetail> urlDetails = urlDetailService.findAllByTargetAndUrl(allByUserAndDeletedFalse);
        return ResponseEntity.ok(urlDetails.stream().map(res -> UrlAndUrlDetailsResponse.builder()
                        .urlDetailId(res.getId())
                        .description(res.getDescription())
                        .urlId(res.getUrl().getId())
                        .title(res.getTitleTag())
                        .url(res.getUrl().getTitle())
                        .scorePages(urlDetailsScoreService.getAvgScoreWithUrl(res.getUrl()))
                        .findPage(urlDetailService.getCountPagesWithUrl(res.getUrl()))
                        .countErrors(urlDetailService.getAllErrorCount(res.getUrl()))
                        .statusCode(res.getStatusCode())
                        .build())
                .collect(Collectors.toList()));
    }

    private UrlResponse createUrlResponse(Url url) {
        return UrlResponse.builder()
                .id(url.getId())
                .title(url.getTitle())
                .build();
    }

    private Url createUrl(User currentUser, UrlSaveRequest urlSaveRequest, Folder folder) {
        return Url.builder()
                .user(currentUser)
                .folder(folder)
                .title(createTitle(urlSaveRequest.getTitle().toLowerCase().replace("www.", "")))
                .build();
    }

    private String createTitle(String title) {
        if (!title.startsWith("https://") && !title.startsWith("Https") && !title.startsWith("Http") && !title.startsWith("http")) {
            return "https://" + title;
        }
        return title;
    }

    /**
     * Handles a title that already exists in the folder. A deleted row is undeleted, saved and
     * answered with the same response shape as a fresh save, while a live row raises url.is.exist.
     */
    private ResponseEntity<UrlSaveResponse> checkDeleted(Url url) {
        if (url.isDeleted()) {
            url.setDeleted(false);
            urlService.save(url);
            return ResponseEntity.ok(new UrlSaveResponse(url.getId(), url.getFolder().getId(), url.getFolder().getFolderName()));
        } else
            throw new RuleException(ErrorMessage.error("url.is.exist"));

    }
}
