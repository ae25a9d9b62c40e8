/*
 * JPA repository for TagDetail rows belonging to a UrlDetail.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.TagDetail;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TagDetailsRepository extends JpaRepository<TagDetail,Long> {

    /**
     * A derived delete by urlDetail.id that requires a surrounding transaction.
     */
    public void deleteAllByUrlDetailId(long urlDetailsId);

}
