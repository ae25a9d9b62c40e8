/*
 * Contract for storing keyword searches and reading them back. Results come either as the latest
 * searches for a word or as average chart points per day, hour or second, and most of those chart
 * methods take an int row limit.
 */
package com.zalbetra.project.service.search;

import com.zalbetra.project.dto.response.AvgChartResponse;
import com.zalbetra.project.model.Search;
import com.zalbetra.project.model.Word;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface SearchService {
    Optional<Search> findTopByWord(Word word);

    void save(Search saveSearch);

    /**
     * Implemented as the two newest searches for the word whose level is not 0; the call itself
     * sets no date bound.
     */
    List<Search> findByTitleAndUrlLastDay(Word word);

    Page<Search> findAllByWord(Word word, Pageable pageable);

    List<AvgChartResponse> findByZoneTimeAndWordDay(Word word, int limit);

    List<AvgChartResponse> findByZoneTimeAndWordHour(Word word, int limit);
    List<AvgChartResponse> findByZoneTimeAndWordV2(Word word);

    List<AvgChartResponse> findByZoneTimeAndWordSecond(Word word, int limit);


}
