/*
 * Serves a single authenticated GET on /location that reads all Location records through
 * LocationService and maps each one to a LocationResponse.
 */
package com.zalbetra.project.controller;

import com.zalbetra.project.dto.response.LocationResponse;
import com.zalbetra.project.model.Location;
import com.zalbetra.project.service.service.LocationService;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/location")
@CrossOrigin(origins = "*",allowedHeaders = "*")
public class LocationController {

    private final LocationService locationService;

    public LocationController(LocationService locationService) {
        this.locationService = locationService;
    }

    @GetMapping
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    @CrossOrigin(origins = "*",allowedHeaders = "*")
    public ResponseEntity<?> getAll() {
        // The result is the complete list with no paging or filtering.
        List<Location> locationList = locationService.findAll();
        return ResponseEntity.ok(locationList.stream().map(this::createLocationResponse).collect(Collectors.toList()));
    }


    /**
     * Public, so it is usable as a method reference. It keeps only id, title and code from each
     * Location.
     */
    public LocationResponse createLocationResponse(Location location) {
        return LocationResponse.builder()
                .id(location.getId())
                .title(location.getTitle())
                .code(location.getCode())
                .build();
    }
}
