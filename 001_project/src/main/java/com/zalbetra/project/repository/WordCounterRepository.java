/*
 * JPA repository for WordCounter rows computed for a UrlDetail.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.UrlDetail;
import com.zalbetra.project.model.WordCounter;

import java.util.List;

import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.JpaRepository;

public interface WordCounterRepository extends JpaRepository<WordCounter,Long> {
    /**
     * A derived delete that needs an active transaction.
     */
    public void deleteAllByUrlDetail(UrlDetail urlDetail);
    /**
     * Returns at most 20 rows, and the Sort decides which ones.
     */
    public List<WordCounter> findTop20ByUrlDetail(UrlDetail urlDetail, Sort sort);
}
