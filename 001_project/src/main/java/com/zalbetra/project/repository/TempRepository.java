/*
 * JPA repository for TempUser rows keyed by Long.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.TempUser;

import java.util.Optional;

import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.JpaRepository;

public interface TempRepository extends JpaRepository<TempUser,Long> {
    /**
     * Several rows may share an email; the given Sort picks which one is returned.
     */
    public Optional<TempUser> findTopByEmail(String email,Sort sort);

}
