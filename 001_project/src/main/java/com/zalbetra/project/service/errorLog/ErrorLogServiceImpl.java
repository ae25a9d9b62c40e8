/*
 * Stores an error message as a new log row stamped with the user that SecurityUtil.getCurrentUser
 * returns at call time, and returns the entity as the repository saved it.
 */
package com.zalbetra.project.service.errorLog;

import com.zalbetra.project.config.SecurityUtil;
import com.zalbetra.project.model.ErrorLog;
import com.zalbetra.project.repository.ErrorLogRepository;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class ErrorLogServiceImpl implements ErrorLogService {
    private final ErrorLogRepository errorLogRepository;

    @Override
    public ErrorLog save(String log) {
        // Each call builds a fresh entity, so logging the same message twice produces two separate
        // rows.
        return errorLogRepository.save(ErrorLog.builder()
                .creator(SecurityUtil.getCurrentUser())
                .log(log)
                .build());
    }
}
