package com.zalbetra.project.service.search;

import com.zalbetra.project.dto.response.AvgChartResponse;
import com.zalbetra.project.model.Search;
import com.zalbetra.project.model.Word;
import com.zalbetra.project.repository.SearchRepository;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class SearchServiceImpl implements SearchService {
  /**
   * Newest first; shared by every query in this class that takes a Sort.
   */
  public final static Sort SORT = Sort.by(Sort.Direction.DESC, "createdAt");
  private final SearchRepository searchRepository;

  public SearchServiceImpl(SearchRepository searchRepository) {
    this.searchRepository = searchRepository;
  }


  @Override
  public Optional<Search> finTopByWord(Word word) {
    // With SORT applied, the top match is the most recent search for the word.
    return searchRepository.findTopByWord(word, SORT);
  }

  @Override
  public void save(Search search) {
    searchRepository.save(search);
  }

  @Override
  public List<Search> findByTitleAndUrlLastDay(Word word) {
    // The two most recent searches for the word whose level is not 0.
    return searchRepository.findTop2ByWordAndLevelNot(word, 0, SORT);
  }

  @Override
  public Page<Search> findAllByWord(Word word, Pageable pageable) {
    return searchRepository.findAllByWord(word, pageable);
  }

  @Override
  public List<AvgChartResponse> findByZoneTimeAndWordDay(Word word, int limit) {
    // Only the word id reaches the query, so word must be non-null with its id set.
    return searchRepository.findAllByLocalDateTimeBetweenDay(word.getId(), limit);
  }

  @Override
  public List<AvgChartResponse> findByZoneTimeAndWordHour(Word word, int limit) {
    return searchRepository.findAllByLocalDateTimeBetweenHour(word.getId(), limit);
  }

  @Override
  public List<AvgChartResponse> findByZoneTimeAndWordSecond(Word word, int limit) {
    return searchRepository.findAllByLocalDateTimeBetweenSecond(word.getId(), limit);
  }

  @Override
  public List<AvgChartResponse> findByZoneTimeAndWordV2(Word word) {
    return searchRepository.findAllByLocalDateTimeBetweenV2(word.getId());
  }


}
