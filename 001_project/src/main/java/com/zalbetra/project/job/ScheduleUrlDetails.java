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

    public ScheduleUrlDetails(final JobLauncher jobLauncher,
                              @Qualifier("jobUrlDetails") final Job job,
                              @Qualifier("jobRefreshWord") final Job refreshWordJob) {
        this.jobLauncher = jobLauncher;
        this.job = job;
        this.refreshWordJob = refreshWordJob;
    }

    /**
     * Spring's six-field cron fires this every ten seconds. The "date" parameter changes on each
     * launch, so every run is a new job instance and avoids JobInstanceAlreadyCompleteException.
     */
    @Scheduled(cron = "*/10 * * * * *")
    public void urlDetailsJob() throws JobParametersInvalidException, JobExecutionAlreadyRunningException, JobRestartException, JobInstanceAlreadyCompleteException {
        JobParametersBuilder jobParametersBuilder = new JobParametersBuilder();
        // The timestamp string is the only parameter. Two launches with equal parameters would
        // resolve to the same job instance.
        jobParametersBuilder.addString("date", LocalDateTime.now().toString());
        // Launch exceptions propagate to the scheduler, and the next trigger still fires.
        jobLauncher.run(job, jobParametersBuilder.toJobParameters());
    }

    /**
     * Runs daily at 01:00:00 in the server's default time zone.
     */
    @Scheduled(cron = "0 0 1 * * *")
    public void refreshWordJob() throws JobParametersInvalidException, JobExecutionAlreadyRunningException, JobRestartException, JobInstanceAlreadyCompleteException {
        JobParametersBuilder jobParametersBuilder = new JobParametersBuilder();
        jobParametersBuilder.addString("date", LocalDateTime.now().toString());
        jobLauncher.run(refreshWordJob, jobParametersBuilder.toJobParameters());
    }


}
