/*
 * Hands folder lookups and saves to the folder repository, one repository call per method.
 * Deleting changes the passed entity before saving it back, so the caller's Folder object carries
 * the deleted flag afterwards.
 */
package com.zalbetra.project.service.folder;

import com.zalbetra.project.model.Folder;
import com.zalbetra.project.model.User;
import com.zalbetra.project.repository.FolderRepository;

import java.util.List;
import java.util.Optional;

import org.springframework.stereotype.Service;

@Service
public class FolderServiceImpl implements FolderService {
  private final FolderRepository folderRepository;

  public FolderServiceImpl(FolderRepository folderRepository) {
    this.folderRepository = folderRepository;
  }


  @Override
  public Optional<Folder> findByUserAndFolderName(User user, String folderName) {
    return folderRepository.findByUserAndFolderName(user, folderName);
  }

  @Override
  public void save(Folder folder) {
    folderRepository.save(folder);
  }

  @Override
  public Optional<Folder> findByUserAndId(User creator, long folderId) {
    return folderRepository.findByUserAndId(creator, folderId);
  }

  @Override
  public List<Folder> findAllByUserAndDeletedFalse(User currentUser) {
    // Only folders whose deleted flag is false come back, so a folder passed through delete drops
    // out of this list.
    return folderRepository.findAllByUserAndDeletedFalse(currentUser);
  }

  @Override
  public Optional<Folder> findById(long folderId) {
    return folderRepository.findById(folderId);
  }

  @Override
  public Optional<Folder> findByTitle(String folderName) {
    // The query is not limited to one user's folders, unlike findByUserAndFolderName, and it
    // searches the repository's folderName field.
    return folderRepository.findByFolderName(folderName);
  }



  @Override
  public void delete(Folder folder) {
    // The folder is flagged as deleted, not removed, so its sites stay with it.
    folder.setDeleted(true);
    folderRepository.save(folder);
  }
}
