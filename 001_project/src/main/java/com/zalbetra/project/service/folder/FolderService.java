/*
 * Contract for looking up, saving and soft-deleting a user's folders; the single-folder lookups
 * return Optional, which is empty when no folder matches.
 */
package com.zalbetra.project.service.folder;

import com.zalbetra.project.model.Folder;
import com.zalbetra.project.model.User;

import java.util.List;
import java.util.Optional;

public interface FolderService {
    Optional<Folder> findByUserAndFolderName(User user, String folderName);

    void save(Folder saveFolder);

    Optional<Folder> findByUserAndId(User creator, long folderId);

    List<Folder> findAllByUserAndDeletedFalse(User currentUser);

  Optional<Folder> findById(long folderId);

  /**
   * Matches on the folder name alone, with no user in the lookup.
   */
  Optional<Folder> findByTitle(String folderName);

    void delete(Folder folder);
}
