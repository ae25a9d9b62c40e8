/*
 * JPA repository for UrlDetail rows, the per-page records under a Url that are owned by a User and
 * keyed by target. Besides lookups, it offers JPQL counts over all detail rows of a Url.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.Url;
import com.zalbetra.project.model.UrlDetail;
import com.zalbetra.project.model.User;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface UrlDetailRepository  extends JpaRepository<UrlDetail,Long> {
    public Optional<UrlDetail> findByUrlAndUserAndTarget(Url url,User user,String target);
    public Optional<UrlDetail> findByUserAndId(User user,Long id);
    /**
     * Selects rows whose jobFlag is false or null, so rows that have never been flagged are
     * included too.
     */
    public List<UrlDetail> findAllByJobFlagFalseOrJobFlagNull();
    public List<UrlDetail> findAllByUrl(Url url);
    public Page<UrlDetail> findAllByUrlAndDeletedFalse(Url url,Pageable pageable);
    /**
     * Returns null when nothing matches and throws when more than one row matches.
     */
    public UrlDetail findByUrlAndTarget(Url url,String target);
    /**
     * Counts every detail row of the Url, soft-deleted ones included.
     */
    @Query("select count(e.id) from UrlDetail e where e.url.id=:id")
    public int getCountAllPages(long id);
    /**
     * COUNT counts non-null errorCount values rather than summing them; for example, values 0, 5
     * and null give 2.
     */
    @Query("select count(e.errorCount) from UrlDetail e where e.url.id=:id")
    public int getAllCountError(long id);


}
