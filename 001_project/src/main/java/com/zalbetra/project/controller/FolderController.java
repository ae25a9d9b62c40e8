/*
 * Serves folder create, list, read, rename and delete under /folder for callers with ADMIN or USER
 * authority, always scoped to the user from SecurityUtil.getCurrentUser. Each lookup goes through
 * FolderService with that user as a key, so an id owned by someone else fails as folder.not.found.
 * Creation caps the number of non-deleted folders and revives a deleted folder of the same name
 * instead of adding another. Renaming checks title length and name clashes before saving. Every
 * folder returned is mapped by createFolderResponse, which asks UrlService for that folder's child
 * count.
 */
package com.zalbetra.project.controller;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.config.SecurityUtil;
import com.zalbetra.project.dto.request.FolderSaveRequest;
import com.zalbetra.project.dto.response.FolderResponseByUser;
import com.zalbetra.project.dto.response.FolderSaveResponse;
import com.zalbetra.project.model.Folder;
import com.zalbetra.project.model.User;
import com.zalbetra.project.service.folder.FolderService;
import com.zalbetra.project.service.url.UrlService;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.validation.Valid;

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

@RestController
@RequestMapping("/folder")
@CrossOrigin(origins = "*",allowedHeaders = "*")
public class FolderController {

    private final FolderService folderService;
    private final UrlService urlService;

    @PostMapping
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<?> save(@RequestBody @Valid FolderSaveRequest folderSaveRequest) {
        User currentUser = SecurityUtil.getCurrentUser();
        List<Folder> allFolder = folderService.findAllByUserAndDeletedFalse(currentUser);
        // Only non-deleted folders are counted, and the request is rejected at seven or more; a
        // user with six folders can still add a seventh, since 6 > 6 is false.
        if (allFolder.size() > 6)
            throw new RuleException(ErrorMessage.error("folder.is.very.to.much.plz.decrees"));
        // The lookup can return a deleted folder, which is why its deleted flag is checked before
        // rejecting the name.
        Optional<Folder> byUserAndFolderName = folderService.findByUserAndFolderName(currentUser, folderSaveRequest.getTitle());
        if (byUserAndFolderName.isPresent()) {
            if (!byUserAndFolderName.get().isDeleted())
                throw new RuleException(ErrorMessage.error("folder.is.exist"));
            // A deleted folder with the same title is restored in place rather than duplicated;
            // this branch returns an empty body, not a FolderSaveResponse with the id.
            byUserAndFolderName.get().setDeleted(false);
            folderService.save(byUserAndFolderName.get());
            return ResponseEntity.ok().build();
        }
        Folder folder = createFolder(folderSaveRequest, currentUser);
        folderService.save(folder);
        // The id is read from the folder after save, so the response carries the id the folder
        // holds once persisted.
        return ResponseEntity.ok(new FolderSaveResponse(folder.getId()));
    }

    @DeleteMapping("/{folderId}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<?> deleteFolder(@PathVariable long folderId) {
        User currentUser = SecurityUtil.getCurrentUser();
        // The lookup matches both user and id, so another user's folder id is rejected exactly
        // like a missing one.
        Folder folder = folderService.findByUserAndId(currentUser, folderId)
                .orElseThrow(() -> new RuleException(ErrorMessage.error("folder.not.found")));
        folderService.delete(folder);
        return ResponseEntity.ok().build();
    }

    @GetMapping
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<List<FolderResponseByUser>> getAllFolder() {
        User currentUser = SecurityUtil.getCurrentUser();
        List<Folder> allByUserAndDeletedFalse = folderService.findAllByUserAndDeletedFalse(currentUser);
        // Building each response calls UrlService once per folder to get its child count.
        return ResponseEntity.ok(allByUserAndDeletedFalse.stream().map(this::createFolderResponse).collect(Collectors.toList()));
    }


    @GetMapping("/{id}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<FolderResponseByUser> getFolder(@PathVariable long id){
      Folder folder = folderService.findByUserAndId(SecurityUtil.getCurrentUser(), id)
              .orElseThrow(() -> new RuleException(ErrorMessage.error("folder.not.found")));
        return ResponseEntity.ok(createFolderResponse(folder));
    }

    @PutMapping("/{id}/{title}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<String> modify(@PathVariable long id,@PathVariable String title) {
        // Titles must be 1 to 12 characters long; a 13-character title is rejected before any
        // lookup.
        if (title.length() == 0 || title.length() >= 13)
            throw new RuleException(ErrorMessage.error("title.size.not.valid"));
        Folder folder = folderService.findByUserAndId(SecurityUtil.getCurrentUser(), id).orElseThrow(()-> new RuleException(ErrorMessage.error("folder.not.found")));
        // Like save, this duplicate check looks at the caller's own folders only.
        Optional<Folder> byTitle = folderService.findByUserAndFolderName(SecurityUtil.getCurrentUser(), title);
        // Any match blocks the rename, including the folder's own current title and a folder whose
        // deleted flag is set.
        if (byTitle.isPresent())
            throw new RuleException(ErrorMessage.error("folder.is.exist"));
        folder.setFolderName(title);
        folderService.save(folder);
        return ResponseEntity.ok("Ok");
    }

    /**
     * Builds an unsaved folder with only the name and owner set; other fields keep the builder's
     * defaults until save.
     */
    private Folder createFolder(FolderSaveRequest folderSaveRequest, User currentUser) {
        return Folder.builder()
                .folderName(folderSaveRequest.getTitle())
                .user(currentUser)
                .build();
    }

    public FolderResponseByUser createFolderResponse(Folder folder) {
        return FolderResponseByUser.builder()
                .id(folder.getId())
                .title(folder.getFolderName())
                .childrenCount(urlService.getCountByFolder(folder))
                .build();
    }

    public FolderController(final FolderService folderService,final UrlService urlService) {
        this.folderService = folderService;
        this.urlService = urlService;
    }
}
