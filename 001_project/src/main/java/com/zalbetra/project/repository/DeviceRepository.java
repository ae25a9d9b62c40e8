/*
 * JPA repository for Device rows keyed by Long; findByCode yields an empty Optional when no code
 * matches.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.Device;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface DeviceRepository extends JpaRepository<Device,Long> {
    public Optional<Device> findByCode(String code);
}
