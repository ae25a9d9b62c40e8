/*
 * Declares a single operation that, given a UrlDetail, yields a list of WordCounter entries.
 */
package com.zalbetra.project.service.wordCounterService;

import com.zalbetra.project.model.UrlDetail;
import com.zalbetra.project.model.WordCounter;

import java.util.List;

public interface WordCounterService {

    List<WordCounter> getAllWordWithUrlDetails(UrlDetail urlDetail);

}
