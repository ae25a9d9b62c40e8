/*
 * Keeps search history per word and serves chart data from it. Saving a search first flags each
 * earlier non-deleted search for the same word as deleted, so the new row is the latest. The chart
 * methods pass the word's id, and the limit where there is one, straight to repository queries;
 * only the daily series is reversed before it is returned.
 */
package com.zalbetra.project.service.search;

import com.zalbetra.project.dto.response.AvgChartResponse;
import com.zalbetra.project.model.Search;
import com.zalbetra.project.model.Word;
import com.zalbetra.project.repository.SearchRepository;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class SearchServiceImpl implements SearchService {


    /**
     * Sorts newest createdAt first, so "top" in the one-row and two-row lookups means the most
     * recently created.
     */
    public static final Sort SORT=Sort.by(Sort.Direction.DESC,"createdAt");


    private final SearchRepository searchRepository;

    public SearchServiceImpl(SearchRepository searchRepository) {
        this.searchRepository = searchRepository;
    }

    @Override
    public Optional<Search> findTopByWord(Word word) {
        return searchRepository.findTopByWord(word,SORT);
    }


    @Override
    public void save(Search search) {
        // The live searches are read before the new one is saved, so the new search is not in this
        // list and is not flagged.
        List<Search> allByWordAndDeletedFalse = searchRepository.findAllByWordAndDeletedFalse(search.getWord());
        // With three live searches for the word, all three get deleted set to TRUE, and the new
        // search is then added as a fourth row.
        allByWordAndDeletedFalse.forEach(res->res.setDeleted(Boolean.TRUE));
        searchRepository.saveAll(allByWordAndDeletedFalse);
        searchRepository.save(search);
    }

    @Override
    public List<Search> findByTitleAndUrlLastDay(Word word) {
        // Level 0 rows are skipped and SORT puts the newest first, so index 0 is the latest
        // matching search and index 1 the one before it. The list is shorter when fewer than two
        // rows match.
        return searchRepository.findTop2ByWordAndLevelNot(word,0,SORT);
    }

    @Override
    public Page<Search> findAllByWord(Word word, Pageable pageable) {
        return searchRepository.findAllByWord(word,pageable);
    }

    @Override
    public List<AvgChartResponse> findByZoneTimeAndWordDay(Word word,int limit) {
        List<AvgChartResponse> allByLocalDateTimeBetweenDay = searchRepository.findAllByLocalDateTimeBetweenDay(word.getId(), limit);
        // Reverses the list in place, so the last row the repository returned comes first.
        Collections.reverse(allByLocalDateTimeBetweenDay);
        return allByLocalDateTimeBetweenDay;
    }

    @Override
    public List<AvgChartResponse> findByZoneTimeAndWordHour(Word word,int limit) {
        // Unlike the daily series, hour rows keep the order the repository returns.
        return searchRepository.findAllByLocalDateTimeBetweenHour(word.getId(), limit);

    }

    @Override
    public List<AvgChartResponse> findByZoneTimeAndWordSecond(Word word,int limit) {
        return searchRepository.findAllByLocalDateTimeBetweenSecond(word.getId(), limit);
    }

    @Override
    public List<AvgChartResponse> findByZoneTimeAndWordV2(Word word) {
        // There is no limit argument, so the repository query alone decides how many rows come
        // back.
        return searchRepository.findAllByLocalDateTimeBetweenV2(word.getId());
    }
}
