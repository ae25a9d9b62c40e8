/*
 * JPA repository for ForgetTempUser rows keyed by Long.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.ForgetTempUser;

import java.util.Optional;

import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.JpaRepository;

public interface ForgetTempUserRepository extends JpaRepository<ForgetTempUser, Long> {
    /**
     * Yields the first match for the email under the given sort, or empty if none match.
     */
    Optional<ForgetTempUser> findTopByEmail(String email, Sort sort);

}
