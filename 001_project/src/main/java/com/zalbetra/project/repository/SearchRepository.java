/*
 * Spring Data JPA repository for Search rows, each tied to a Word. It serves the newest search for
 * a word, a paged history, and chart series that average level per day, hour or second. The chart
 * queries are native PostgreSQL using date_trunc on rates.search. Their column aliases createdAt
 * and level must match the AvgChartResponse projection getters.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.dto.response.AvgChartResponse;
import com.zalbetra.project.model.Search;
import com.zalbetra.project.model.Word;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface SearchRepository extends JpaRepository<Search, Long> {

    /**
     * Returns the first row in the caller's Sort, so a createdAt descending Sort yields the newest
     * search; empty when the word has none.
     */
    Optional<Search> findTopByWord(Word word, Sort sort);


    /**
     * Up to two rows whose level differs from the given value, in the caller's order.
     */
    List<Search> findTop2ByWordAndLevelNot(Word word, int level, Sort sort);

    /**
     * Newest first; Spring derives a count query so the Page carries a total.
     */
    @Query("select s from Search s where s.word = :word order by s.createdAt desc")
    Page<Search> findAllByWord(Word word,Pageable pageable);



    /**
     * Zero levels are left out of the average, and rows are grouped per calendar day. Days come
     * newest first, so limit ?2 keeps the most recent days, unlike the hour and second variants.
     */
    @Query(value = "SELECT date_trunc('day', s.created_at) as createdAt ,avg(s.level) as level FROM rates.search s where s.word_id=?1 and s.level!=0 group by date_trunc('day', s.created_at) order by date_trunc('day', s.created_at) desc limit ?2", nativeQuery = true)
    List<AvgChartResponse> findAllByLocalDateTimeBetweenDay(long wordId,int limit);

    /**
     * Ascending order, so the limit keeps the oldest hour buckets.
     */
    @Query(value = "SELECT date_trunc('hour', s.created_at) as createdAt ,avg(s.level) as level FROM rates.search s where s.word_id=?1 and s.level!=0 group by date_trunc('hour', s.created_at) order by date_trunc('hour', s.created_at) asc limit ?2", nativeQuery = true)
    List<AvgChartResponse> findAllByLocalDateTimeBetweenHour(long wordId,int limit);

    @Query(value = "SELECT date_trunc('second', s.created_at) as createdAt ,avg(s.level) as level FROM rates.search s where s.word_id=?1 and s.level!=0 group by date_trunc('second', s.created_at) order by date_trunc('second', s.created_at) asc limit ?2", nativeQuery = true)
    List<AvgChartResponse> findAllByLocalDateTimeBetweenSecond(long wordId,int limit);

    /**
     * Fixed to seven day buckets, oldest first.
     */
    @Query(value = "SELECT date_trunc('day', created_at) as createdAt ,avg(level) as level FROM rates.search s where s.word_id=:wordId and s.level!=0 group by date_trunc('day', created_at) order by date_trunc('day', created_at) asc limit 7", nativeQuery = true)
    List<AvgChartResponse> findAllByLocalDateTimeBetweenV2(long wordId);

    /**
     * Only rows not flagged deleted, with no ordering applied.
     */
    List<Search> findAllByWordAndDeletedFalse(Word word);


}
