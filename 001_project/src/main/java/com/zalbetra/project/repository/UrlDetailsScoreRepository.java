/*
 * Spring Data JPA repository for scores attached to url details, mostly queried through the
 * detail's url. Scores are soft-deleted through a deleted flag, which most queries here filter
 * out.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.Url;
import com.zalbetra.project.model.UrlDetail;
import com.zalbetra.project.model.UrlDetailsScore;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface UrlDetailsScoreRepository extends JpaRepository<UrlDetailsScore,Long> {

    /**
     * Over the live scores only. Null when the url has no scored details; grouping by url id
     * yields at most one row.
     */
    @Query("select sum(e.score)/count(e.id) from UrlDetailsScore e  where e.urlDetail.url.id =:urlId and e.deleted = false group by e.urlDetail.url.id")
    public Integer getAvgScoreWithUrl(@Param("urlId") Long urlId);

    @Query("select e from UrlDetailsScore e where e.urlDetail.url.id=:urlId and e.deleted<>true")
    public Page<UrlDetailsScore> findAllByUrlDetailDeletedAndDeletedFalse(long urlId, Pageable pageable);

    /**
     * Live scores for the url, highest first, paged.
     */
    public Page<UrlDetailsScore> findAllByUrlDetailUrlAndDeletedFalseOrderByScoreDesc(Url url, Pageable pageable);

    /**
     * Includes deleted scores.
     */
    public List<UrlDetailsScore> findAllByUrlDetailId(Long urlDetailId);

    /**
     * Returns null when no live score exists and throws if more than one does.
     */
    public UrlDetailsScore findByUrlDetailAndDeletedFalse(UrlDetail urlDetail);
    
}
