/*
 * JPA repository for Folder rows; most lookups are scoped to the owning User.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.Folder;
import com.zalbetra.project.model.User;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface FolderRepository extends JpaRepository<Folder,Long> {
    public Optional<Folder> findByUserAndFolderName(User user,String name);
    public Optional<Folder> findByUserAndId(User user,long id);
    /**
     * Only this query filters out soft-deleted folders.
     */
    public List<Folder> findAllByUserAndDeletedFalse(User user);
    /**
     * Not scoped to a user, so the same folder name owned by different users can match more than
     * one row.
     */
    public Optional<Folder> findByFolderName(String name);
}
