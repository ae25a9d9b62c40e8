/*
 * Declares the two URL score queries: an average score for one URL and a paged list of its score
 * records.
 */
package com.zalbetra.project.service.UrlDetailsScore;

import com.zalbetra.project.model.Url;
import com.zalbetra.project.model.UrlDetailsScore;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface UrlDetailsScoreService {
  Integer getAvgScoreWithUrl(Url url);

  Page<UrlDetailsScore> findAllByUrl(Url url , Pageable pageable);
}
