/*
 * Spring-managed implementation of WordCounterService that receives a WordCounterRepository at
 * construction and keeps it in a final field.
 */
package com.zalbetra.project.service.wordCounterService;

import com.zalbetra.project.model.UrlDetail;
import com.zalbetra.project.model.WordCounter;
import com.zalbetra.project.repository.WordCounterRepository;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class WordCounterServiceImpl implements WordCounterService {

    private final WordCounterRepository wordCounterRepository;

    /**
     * Spring injects the repository through this sole constructor, so the final field is set
     * exactly once, before any method runs.
     */
    public WordCounterServiceImpl(final WordCounterRepository wordCounterRepository){
        this.wordCounterRepository = wordCounterRepository;
    }

    @Override
    public List<WordCounter> getAllWordWithUrlDetails(UrlDetail urlDetail) {
        return null;
    }
}
