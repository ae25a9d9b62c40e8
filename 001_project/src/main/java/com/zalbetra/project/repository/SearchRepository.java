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

public interface SearchRepository extends JpaRepository<Search,Long> {
    /**
     * The Sort decides which search counts as the top one; empty when the word has none.
     */
    public Optional<Search> findTopByWord(Word word, Sort sort);
    /**
     * At most two searches whose level differs from the given value, in Sort order.
     */
    public List<Search> findTop2ByWordAndLevelNot(Word word,int level, Sort sort);

    /**
     * Newest first is fixed in the query; the Pageable only limits the slice.
     */
    @Query("select s from Search s where s.word = :word order by s.createdAt desc")
    public Page<Search> findAllByWord(Word word, Pageable pageable);

    /**
     * One row per day, averaging only nonzero levels, oldest day first, at most range rows. Levels
     * 3, 5 and 0 on one day give 4.
     */
    @Query(nativeQuery = true, value = "SELECT date_trunc('day', s.created_at) as createdAt ,avg(s.level) as level FROM rates.search s where s.word_id=?1 and s.level!=0 group by date_trunc('day', s.created_at) order by date_trunc('day', s.created_at) asc limit ?2")
    public List<AvgChartResponse> findAllByLocalDateTimeBetweenDay(long wordId,int range);

    /**
     * Same as the daily average, bucketed by hour.
     */
    @Query(nativeQuery = true, value = "SELECT date_trunc('hour', s.created_at) as createdAt ,avg(s.level) as level FROM rates.search s where s.word_id=?1 and s.level!=0 group by date_trunc('hour', s.created_at) order by date_trunc('hour', s.created_at) asc limit ?2")
    public List<AvgChartResponse> findAllByLocalDateTimeBetweenHour(long wordId,int range);

    /**
     * Same average, bucketed by second, so nearly every search is its own row.
     */
    @Query(nativeQuery = true, value = "SELECT date_trunc('second', s.created_at) as createdAt ,avg(s.level) as level FROM rates.search s where s.word_id=?1 and s.level!=0 group by date_trunc('second', s.created_at) order by date_trunc('second', s.created_at) asc limit ?2")
    public List<AvgChartResponse> findAllByLocalDateTimeBetweenSecond(long wordId,int range);

    /**
     * Daily average with the row limit fixed at seven.
     */
    @Query(nativeQuery = true,value = "SELECT date_trunc('day', created_at) as createdAt ,avg(level) as level FROM rates.search s where s.word_id=:wordId and s.level!=0 group by date_trunc('day', created_at) order by date_trunc('day', created_at) asc limit 7")
    public List<AvgChartResponse> findAllByLocalDateTimeBetweenV2(long wordId);


}
