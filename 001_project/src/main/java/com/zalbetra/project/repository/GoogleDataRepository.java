/*
 * JPA repository for GoogleUserData rows linked to a creating User or looked up by apiKey.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.GoogleUserData;
import com.zalbetra.project.model.User;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface GoogleDataRepository extends JpaRepository<GoogleUserData,Long> {
    /**
     * Ignores soft-deleted rows and expects at most one live row per user.
     */
    public Optional<GoogleUserData> findByCreatorAndDeletedFalse(User user);
    /**
     * Both creator lookups return deleted rows as well.
     */
    public List<GoogleUserData> findByCreator(User user);
    public List<GoogleUserData> findByCreatorId(Long creatorId);
    public Optional<GoogleUserData> findByApiKey(String apiKey);
}
