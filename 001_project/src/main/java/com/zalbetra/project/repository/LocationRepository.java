/*
 * JPA repository for Location rows keyed by Long; findByCode yields an empty Optional when no code
 * matches.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.Location;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface LocationRepository extends JpaRepository<Location,Long> {
    public Optional<Location> findByCode(String code);
}
