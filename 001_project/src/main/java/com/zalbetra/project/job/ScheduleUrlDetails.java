/*
 * Launches both batch jobs on the same ten-second cron schedule. Each launch passes a fresh "date"
 * parameter taken from the current time. This makes every launch a new job instance instead of a
 * rerun of one that already completed. The step readers also bind this parameter through step
 * scope.
 */
package com.zalbetra.project.job;

import java.time.LocalDateTime;

import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.JobParametersInvalidException;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.batch.core.repository.JobExecutionAlreadyRunningException;
import org.springframework.batch.core.repository.JobInstanceAlreadyCompleteException;
import org.springframework.batch.core.repository.JobRestartException;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.Scheduled;

@Configuration
public class ScheduleUrlDetails {
    private final JobLauncher jobLauncher;
    private final Job job;
    private final Job refreshWordJob;

    public ScheduleUrlDetails(JobLauncher jobLauncher,
                              @Qualifier("jobUrlDetails") Job job,
                              @Qualifier("jobRefreshWord") Job refreshWordJob) {
        this.jobLauncher = jobLauncher;
        this.job = job;
        this.refreshWordJob = refreshWordJob;
    }

    @Scheduled(cron = "*/10 * * * * *")
    public void urlDetailsJob() throws JobParametersInvalidException, JobExecutionAlreadyRunningException, JobRestartException, JobInstanceAlreadyCompleteException {

        JobParametersBuilder jobParametersBuilder = new JobParametersBuilder();
        // The timestamp, for example "2024-...T10:15:30.123", differs on each call. Without it,
        // launching the same job with equal parameters after a completed run would throw
        // JobInstanceAlreadyCompleteException.
        jobParametersBuilder.addString("date", LocalDateTime.now().toString());

        // Any of the declared launch exceptions passes out of this scheduled method, because none
        // of them is caught here.
        jobLauncher.run(job, jobParametersBuilder.toJobParameters());
    }

    @Scheduled(cron = "*/10 * * * * *")
    public void refreshWordJob() throws JobParametersInvalidException, JobExecutionAlreadyRunningException, JobRestartException, JobInstanceAlreadyCompleteException {

        JobParametersBuilder jobParametersBuilder = new JobParametersBuilder();
        jobParametersBuilder.addString("date", LocalDateTime.now().toString());

        // The builder is separate from the one in urlDetailsJob. Even if both jobs get the same
        // timestamp string, they stay distinct instances because job instances are keyed by job
        // name as well as parameters.
        jobLauncher.run(refreshWordJob, jobParametersBuilder.toJobParameters());
    }

}
