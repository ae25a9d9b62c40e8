/*
 * JPA repository for CityCode rows keyed by Long; findByCode yields an empty Optional when no code
 * matches.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.CityCode;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CityRepository extends JpaRepository<CityCode, Long> {
    public Optional<CityCode> findByCode(String code);
}
