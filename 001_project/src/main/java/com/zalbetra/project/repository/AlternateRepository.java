/*
 * Spring Data JPA repository for Alternate rows, with derived queries that delete or fetch them by
 * their linked UrlDetail.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.Alternate;
import com.zalbetra.project.model.UrlDetail;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AlternateRepository extends JpaRepository<Alternate, Long> {
    void deleteAllByUrlDetailId(Long id);

    List<Alternate> findAllByUrlDetail(UrlDetail urlDetail);
}
