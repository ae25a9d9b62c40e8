/*
 * JPA repository for TagADetails rows belonging to a UrlDetail.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.TagADetails;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TagADetailsRepository extends JpaRepository<TagADetails,Long> {
    /**
     * A derived delete by the nested urlDetail.id; it needs an active transaction.
     */
    public void deleteAllByUrlDetailId(Long urlDetailId);
    public List<TagADetails> findAllByUrlDetailId(Long urlDetailId);
}
