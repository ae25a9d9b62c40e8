/*
 * JPA repository for JobCode rows keyed by Long; findByCode yields an empty Optional when no code
 * matches.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.JobCode;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface JobCodeRepository extends JpaRepository<JobCode,Long> {

    public Optional<JobCode> findByCode(String code);
}
