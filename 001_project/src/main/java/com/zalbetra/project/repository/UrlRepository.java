/*
 * JPA repository for Url rows, which sit in a Folder and belong to a User.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.Folder;
import com.zalbetra.project.model.Url;
import com.zalbetra.project.model.User;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface UrlRepository extends JpaRepository<Url,Long> {
    /**
     * Scoping by user keeps the lookup to URLs that the caller owns.
     */
    public Optional<Url> findByIdAndUser(long id,User user);
    public Page<Url> findAllByFolderAndDeletedFalse(Folder folder, Pageable pageable);
    public List<Url> findAllByFolderAndDeletedFalse(Folder folder);
    public Optional<Url> findByFolderAndUserAndTitle(Folder folder,User user,String name);
    /**
     * Counts only non-deleted URLs in the folder.
     */
    @Query("select count(u) from Url u where u.folder=:folder and u.deleted=false ")
    public int getCountByFolder(Folder folder);
    /**
     * Counts every URL of the user, deleted ones included.
     */
    @Query("select count(u) from Url u where u.user=:currentUser")
    public int getCountByUser(User currentUser);
    public List<Url> findByFolderAndDeletedFalse(Folder folder);
}
