/*
 * Lists all job codes by delegating to JobCodeRepository.findAll, adding no filtering, sorting or
 * paging.
 */
package com.zalbetra.project.service.jobcode;

import com.zalbetra.project.model.JobCode;
import com.zalbetra.project.repository.JobCodeRepository;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class JobCodeServiceImpl implements JobCodeService {
    private final JobCodeRepository jobRepository ;
    @Override
    public List<JobCode> findAll() {
        return jobRepository.findAll();
    }
}
