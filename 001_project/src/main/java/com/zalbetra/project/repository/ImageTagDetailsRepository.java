/*
 * JPA repository for ImageTagDetails rows that belong to a UrlDetail.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.ImageTagDetails;
import com.zalbetra.project.model.UrlDetail;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ImageTagDetailsRepository extends JpaRepository<ImageTagDetails,Long> {
    /**
     * A derived delete; the caller must supply an active transaction.
     */
    public void deleteAllByUrlDetail(UrlDetail urlDetail);

    /**
     * Matches on the nested urlDetail.id property.
     */
    public List<ImageTagDetails> findAllByUrlDetailId(Long urlDetailId);
}
