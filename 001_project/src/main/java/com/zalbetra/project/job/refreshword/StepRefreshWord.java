/*
 * Builds a Spring Batch step that loads the words returned by findAllForToday, runs a batch-mode
 * Google search for each one and prints every search response to standard output. The reader,
 * processor and writer are beans that the step picks up by qualifier, so a renamed bean needs its
 * qualifier renamed too. Words move in chunks of 10, so at most ten searches run before each write
 * and commit. A word whose search throws is skipped, and the rest of its chunk is still written.
 */
package com.zalbetra.project.job.refreshword;

import com.zalbetra.project.dto.response.SearchListResponse;
import com.zalbetra.project.model.Word;
import com.zalbetra.project.model.enums.SearchStatus;
import com.zalbetra.project.service.word.WordService;

import org.springframework.batch.core.Step;
import org.springframework.batch.core.configuration.annotation.StepBuilderFactory;
import org.springframework.batch.core.configuration.annotation.StepScope;
import org.springframework.batch.item.ItemProcessor;
import org.springframework.batch.item.ItemReader;
import org.springframework.batch.item.ItemWriter;
import org.springframework.batch.item.support.ListItemReader;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class StepRefreshWord {

    private final StepBuilderFactory stepBuilderFactory;
    private final WordService wordService;

    /**
     * Step scope builds a fresh reader for each step execution, so the word list is fetched at
     * every run instead of once when the context starts.
     */
    @Bean
    @StepScope
    public ItemReader<Word> readWord(@Value("#{jobParameters['date']}") String date) {
        return new ListItemReader<>(wordService.findAllForToday());
    }

    @Bean
    public ItemProcessor<Word, SearchListResponse> processorWord() {
        // a failed search is printed and yields null, which filters the word out of the chunk
        return word -> {
            try {
                return wordService.searchInGoogle(word, SearchStatus.BATCH);
            } catch (Exception ex) {
                System.err.println("Word " + word.getId() + " was not checked: " + ex);
                return null;
            }
        };
    }

    @Bean
    public ItemWriter<SearchListResponse> writerWord() {
        // Each chunk arrives here holding only the responses whose search succeeded, so it can
        // hold fewer than ten items or none at all.
        return urlDetails -> urlDetails.forEach(System.out::println);
    }

    @Bean
    public Step stepRefreshWordStep(@Qualifier("readWord") ItemReader<Word> reader,
                                    @Qualifier("processorWord") ItemProcessor<Word, SearchListResponse> processor,
                                    @Qualifier("writerWord") ItemWriter<SearchListResponse> writer) {
        // allowStartIfComplete makes the step run again when its job instance is relaunched after
        // completing, so every word is searched again.
        return stepBuilderFactory.get("stepRefreshWord")
                .<Word, SearchListResponse>chunk(10)
                .reader(reader)
                .processor(processor)
                .writer(writer)
                .allowStartIfComplete(true)
                .build();
    }

    public StepRefreshWord(final StepBuilderFactory stepBuilderFactory, final WordService wordService) {
        this.stepBuilderFactory = stepBuilderFactory;
        this.wordService = wordService;
    }
}
