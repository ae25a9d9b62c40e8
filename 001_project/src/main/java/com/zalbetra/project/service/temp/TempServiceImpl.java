/*
 * Saves TempUser records and finds one by email. Several rows may share an email, so the lookup
 * sorts by createdAt, newest first, and takes the top row.
 */
package com.zalbetra.project.service.temp;

import com.zalbetra.project.model.TempUser;
import com.zalbetra.project.repository.TempRepository;

import java.util.Optional;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class TempServiceImpl implements TempService {

    private final TempRepository tempRepository;

    /**
     * Newest-first order on createdAt makes findTopByEmail return the most recent row for the
     * email.
     */
    public static final Sort SORT = Sort.by(Sort.Direction.DESC, "createdAt");


    public TempServiceImpl(TempRepository tempRepository) {
        this.tempRepository = tempRepository;
    }


    @Override
    public void save(TempUser tempUser) {
        tempRepository.save(tempUser);
    }

    @Override
    public Optional<TempUser> findByEmail(String email) {
        return tempRepository.findTopByEmail(email, SORT);
    }
}
