package com.zalbetra.project.service.url;

import com.zalbetra.project.model.Folder;
import com.zalbetra.project.model.Url;
import com.zalbetra.project.model.User;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Url persistence and lookups. The folder-based listings return only urls whose deleted flag is
 * false.
 */
public interface UrlService {
    //save url
    void save(Url url);

    //find url with id and user
    Optional<Url> findByIdAndUser(long urlId, User currentUser);

    //find all url by folder
    Page<Url> findAllByFolderAndDeletedFalse(Folder folder, Pageable pageable);

    //find all url by folder no paginated
    List<Url> findAllByFolderAndDeletedFalse(Folder folder);

    //find URL with id
    Optional<Url> findById(Long urlId);

    //find url with folder and user and title
    Optional<Url> findByFolderAndUser(Folder folder, User currentUser, String title);

    //find count url by folder
    int getCountByFolder(Folder folder);

    //find count url by user
    int getCountByUser(User currentUser);

    //find url with folder
    List<Url> findByFolder(Folder folder);

    //save url
    void saveWithUrlDetailsSave(Url url);

    /**
     * Stores one detail record for the url, using the url's own title as its target.
     */
    void saveUrlDetails(Url saveData);
}
