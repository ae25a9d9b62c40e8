/*
 * Looks up detail scores for a URL through the score repository, which receives only the URL's id
 * and returns either one average or a page of score rows. Each method reads url.getId() first, so
 * a null url fails with a NullPointerException before any query runs.
 */
package com.zalbetra.project.service.UrlDetailsScore;

import com.zalbetra.project.model.Url;
import com.zalbetra.project.model.UrlDetailsScore;
import com.zalbetra.project.repository.UrlDetailRepository;
import com.zalbetra.project.repository.UrlDetailsScoreRepository;

import lombok.RequiredArgsConstructor;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class UrlDetailsScoreServiceImpl implements UrlDetailsScoreService {
  private final UrlDetailsScoreRepository urlDetailsScoreRepository ;
  private final UrlDetailRepository urlDetailRepository;

  @Override
  public Integer getAvgScoreWithUrl(Url url) {
    return urlDetailsScoreRepository.getAvgScoreWithUrl(url.getId());
  }

  @Override
  public Page<UrlDetailsScore> findAllByUrl(Url url, Pageable pageable) {
    // Page size, page number and sort order all come from the caller's Pageable.
    return urlDetailsScoreRepository.findAllByUrlDetailDeletedAndDeletedFalse(url.getId() , pageable);
  }
}
