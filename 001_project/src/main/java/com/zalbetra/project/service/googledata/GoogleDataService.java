/*
 * Declares saving Google user data records and finding them by the current user, by API key or by
 * user id.
 */
package com.zalbetra.project.service.googledata;

import com.zalbetra.project.model.GoogleUserData;

import java.util.List;
import java.util.Optional;

public interface GoogleDataService {
    GoogleUserData save(GoogleUserData dataGoogleUserData);

    List<GoogleUserData> findByUser();

    Optional<GoogleUserData> findByApiKey(String apiKey);

    List<GoogleUserData> findByUserId(long userId);
}
