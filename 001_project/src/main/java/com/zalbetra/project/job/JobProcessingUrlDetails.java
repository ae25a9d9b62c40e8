/*
 * Builds two Spring Batch jobs that each run one step: one for URL details and one for refreshing
 * words. The steps are injected by bean name. The two job beans are in turn looked up by their
 * method names, "jobUrlDetails" and "jobRefreshWord", when the scheduler launches them.
 */
package com.zalbetra.project.job;

import org.springframework.batch.core.Job;
import org.springframework.batch.core.Step;
import org.springframework.batch.core.configuration.annotation.EnableBatchProcessing;
import org.springframework.batch.core.configuration.annotation.JobBuilderFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableBatchProcessing
public class JobProcessingUrlDetails {
    private final JobBuilderFactory jobBuilderFactory;
    private final Step step;
    private final Step refreshWord;

    /**
     * Both steps are Step beans, so injection needs the qualifiers to choose between them. The
     * qualifiers must match the bean method names "stepUrlDetails" and "stepRefreshWordStep", or
     * the context fails to start.
     */
    public JobProcessingUrlDetails(final JobBuilderFactory jobBuilderFactory,
                                   @Qualifier("stepUrlDetails") final Step step,
                                   @Qualifier("stepRefreshWordStep") final Step refreshWord) {
        this.jobBuilderFactory = jobBuilderFactory;
        this.step = step;
        this.refreshWord = refreshWord;
    }

    @Bean
    public Job jobUrlDetails() {
        // Together with the launch parameters, the job name "urlDetailsJob" identifies job
        // instances in the batch repository. Renaming it starts a separate run history.
        return jobBuilderFactory.get("urlDetailsJob").start(step).build();
    }

    @Bean
    public Job jobRefreshWord() {
        return jobBuilderFactory.get("refreshWordJob").start(refreshWord).build();
    }
}
