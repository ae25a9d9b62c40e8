/*
 * Read-only Location lookups passed straight to LocationRepository: by code, by primary key, or
 * every row. An empty Optional means nothing matched.
 */
package com.zalbetra.project.service.service;

import com.zalbetra.project.model.Location;
import com.zalbetra.project.repository.LocationRepository;

import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class LocationServiceImpl implements LocationService {
    private final LocationRepository locationRepository;

    @Override
    public Optional<Location> findByCode(String key) {
        return locationRepository.findByCode(key);
    }

    @Override
    public List<Location> findAll() {
        return locationRepository.findAll();
    }

    /**
     * countryId is matched against the Location primary key, the same key findById uses on every
     * repository.
     */
    @Override
    public Optional<Location> findById(Long countryId) {
        return locationRepository.findById(countryId);
    }
}
