/*
 * Spring Data JPA repository for tracked Word entries, each tied to a Url, location and device,
 * with several lookups skipping soft-deleted words.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.Device;
import com.zalbetra.project.model.Location;
import com.zalbetra.project.model.Url;
import com.zalbetra.project.model.User;
import com.zalbetra.project.model.Word;

import java.time.LocalDate;
import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface WordRepository extends JpaRepository<Word, Long> {

    /**
     * Matches on all four fields together; empty when no word has that combination.
     */
    Optional<Word> findByUrlAndTitleAndLocationAndDevice(Url url, String title, Location location, Device device);

    Page<Word> findAllByUrlAndDeletedFalse(Url url, Pageable pageable);

    int countAllByUrlAndDeletedFalse(Url url);

    List<Word> findAllByUrlAndDeletedFalse(Url url);


    /**
     * Scopes the id to words whose url belongs to the user, so another user's id yields empty.
     */
    @Query("select w from  Word w where w.url.user=:user and w.id=:id")
    Optional<Word> findByIdAndUser(long id, User user);

     /**
      * Includes deleted words; at most six, highest searchCount first.
      */
     List<Word> findTop6ByUrlOrderBySearchCountDesc(Url url);

     /**
      * A word with no searches has a null MAX, so the comparison fails and that word is excluded.
      */
     @Query("SELECT w FROM Word w WHERE w.deleted = false AND  DATE((SELECT MAX(s.createdAt) FROM Search s WHERE s.word.id = w.id)) < :date")
     List<Word> findAllByDeletedFalseAnd(LocalDate date);


}
