/*
 * Stores and reads Google user data records through GoogleDataRepository. findByUser resolves the
 * owner from the security context at call time, whereas findByApiKey and findByUserId take their
 * key from the caller.
 */
package com.zalbetra.project.service.googledata;

import com.zalbetra.project.config.SecurityUtil;
import com.zalbetra.project.model.GoogleUserData;
import com.zalbetra.project.repository.GoogleDataRepository;

import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@RequiredArgsConstructor
public class GoogleDataServiceImpl implements GoogleDataService {
    private final GoogleDataRepository googleDataRepository;

    @Override
    @Transactional
    public GoogleUserData save(GoogleUserData dataGoogleUserData) {
        return googleDataRepository.save(dataGoogleUserData);
    }

    @Override
    public List<GoogleUserData> findByUser() {
        // Records are matched on their creator, the user SecurityUtil reports as signed in.
        return googleDataRepository.findByCreator(SecurityUtil.getCurrentUser());
    }

    @Override
    public Optional<GoogleUserData> findByApiKey(String apiKey) {
        return googleDataRepository.findByApiKey(apiKey);
    }

    @Override
    public List<GoogleUserData> findByUserId(long userId) {
        return googleDataRepository.findByCreatorId(userId);
    }
}
