/*
 * JPA repository for SiteListFromGoogle rows grouped by the Word they were collected for.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.SiteListFromGoogle;
import com.zalbetra.project.model.Word;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SiteListFromGoogleRepository extends JpaRepository<SiteListFromGoogle,Long> {
    /**
     * A derived delete that removes all rows of one word; it needs an active transaction from the
     * caller.
     */
    public void deleteAllByWord(Word word);
    public List<SiteListFromGoogle> findAllByWord(Word word);
}
