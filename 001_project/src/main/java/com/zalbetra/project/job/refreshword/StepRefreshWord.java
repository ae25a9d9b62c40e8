package com.zalbetra.project.job.refreshword;

import com.zalbetra.project.dto.response.SearchListResponse;
import com.zalbetra.project.model.Word;
import com.zalbetra.project.service.word.WordService;

import java.util.List;

import lombok.AllArgsConstructor;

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
@AllArgsConstructor
public class StepRefreshWord {

    private final StepBuilderFactory stepBuilderFactory;
    private final WordService wordService;

    /**
     * Step scope reloads the non-deleted words on every execution. A singleton ListItemReader
     * would return nothing after its first pass.
     */
    @Bean
    @StepScope
    public ItemReader<Word> readWord(@Value("#{jobParameters['date']}") String date) {
        List<Word> wordList = wordService.findAllAndDeletedFalse();
        return new ListItemReader<>(wordList);
    }

    @Bean
    public ItemProcessor<Word, SearchListResponse> processorWord() {
        return word -> {
            // Catching Exception means no search failure fails the chunk or the step.
            try {
                return wordService.searchInGoogle(word);
            } catch (Exception ex) {
                // a failed search yields null, so the item is skipped
                return null;
            }
        };
    }

    @Bean
    public ItemWriter<SearchListResponse> writerWord() {
        // The writer only prints search responses and stores nothing.
        return urlDetails -> urlDetails.forEach(System.out::println);
    }

    @Bean
    public Step stepRefreshWordStep(@Qualifier("readWord") final ItemReader<Word> reader,
                                    @Qualifier("processorWord") final ItemProcessor<Word, SearchListResponse> processor,
                                    @Qualifier("writerWord") final ItemWriter<SearchListResponse> writer) {
        // Each chunk covers ten words, so the writer gets at most ten responses. It gets fewer
        // when searches fail and are filtered out.
        return stepBuilderFactory.get("stepRefreshWord")
                .<Word, SearchListResponse>chunk(10)
                .reader(reader)
                .processor(processor)
                .writer(writer)
                .allowStartIfComplete(true)
                .build();
    }

}
