/*
 * Declares three ways to read Location records: by code, by id, or all at once.
 */
package com.zalbetra.project.service.service;

import com.zalbetra.project.model.Location;

import java.util.List;
import java.util.Optional;

public interface LocationService {

    Optional<Location> findByCode(String key);

    List<Location> findAll();

    Optional<Location> findById(Long countryId);

}
