/*
 * Gives the stored StatusTransaction row for a StatusType through StatusRepository.getByCode,
 * returning the entity itself rather than an Optional.
 */
package com.zalbetra.project.service.status;

import com.zalbetra.project.model.StatusTransaction;
import com.zalbetra.project.paymenthaytway.core.StatusType;
import com.zalbetra.project.repository.StatusRepository;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class StatusServiceImpl implements StatusService {
    private final StatusRepository statusRepository;

    /**
     * Whatever getByCode does for a missing code reaches the caller unchanged.
     */
    @Override
    public StatusTransaction findByCode(StatusType statusType) {
        return statusRepository.getByCode(statusType);
    }
}
