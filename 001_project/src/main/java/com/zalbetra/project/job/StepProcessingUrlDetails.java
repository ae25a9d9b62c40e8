/*
 * Builds a Spring Batch step that loads the UrlDetail records returned by findWithFlag, passes
 * each through saveUrlDetails and prints the results to standard output. The reader, processor and
 * writer are beans that the step picks up by qualifier, so a renamed bean needs its qualifier
 * renamed too. Records move in chunks of 500: up to 500 are read and processed before the writer
 * gets them, and each chunk commits as one transaction.
 */
package com.zalbetra.project.job;

import com.zalbetra.project.model.UrlDetail;
import com.zalbetra.project.repository.UrlDetailRepository;
import com.zalbetra.project.service.urldetail.UrlDetailService;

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
public class StepProcessingUrlDetails {

    private final StepBuilderFactory stepBuilderFactory;
    private final UrlDetailService urlDetailService;
    private final UrlDetailRepository urlDetailRepository;

    public StepProcessingUrlDetails(final StepBuilderFactory stepBuilderFactory,
                                    final UrlDetailService urlDetailService,
                                    final UrlDetailRepository urlDetailRepository) {
        this.stepBuilderFactory = stepBuilderFactory;
        this.urlDetailService = urlDetailService;
        this.urlDetailRepository = urlDetailRepository;
    }

    /**
     * Step scope creates a new reader for each step execution, so findWithFlag runs again every
     * time; ListItemReader consumes its list as it reads, so one shared instance would be empty on
     * a second run.
     */
    @Bean
    @StepScope
    public ItemReader<UrlDetail> readerUrlDetails(@Value("#{jobParameters['date']}") String date) {
        return new ListItemReader<>(urlDetailService.findWithFlag());
    }

    @Bean
    public ItemProcessor<UrlDetail, UrlDetail> processorUrlDetails() {
        // Whatever saveUrlDetails returns is the item handed to the writer for that record.
        return urlDetailService::saveUrlDetails;
    }

    @Bean
    public ItemWriter<UrlDetail> writerUrlDetails() {
        return urlDetails -> urlDetails.forEach(System.out::println);
    }

    @Bean
    public Step stepUrlDetails(@Qualifier("readerUrlDetails") final ItemReader<UrlDetail> reader,
                               @Qualifier("processorUrlDetails") final ItemProcessor<UrlDetail, UrlDetail> processor,
                               @Qualifier("writerUrlDetails") final ItemWriter<UrlDetail> writer) {
        // Without allowStartIfComplete, a step that has already completed would be skipped when
        // the same job instance is launched again.
        return stepBuilderFactory.get("stepAnalyzeSite")
                .<UrlDetail, UrlDetail>chunk(500)
                .reader(reader)
                .processor(processor)
                .writer(writer)
                .allowStartIfComplete(true)
                .build();
    }

}
