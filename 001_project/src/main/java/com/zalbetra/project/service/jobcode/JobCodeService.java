/*
 * Declares a single lookup returning all job code records.
 */
package com.zalbetra.project.service.jobcode;

import com.zalbetra.project.model.JobCode;

import java.util.List;

public interface JobCodeService {

    List<JobCode> findAll();
}
