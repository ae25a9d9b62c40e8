/*
 * Serves a single authenticated GET on /device that reads every Device through DeviceService and
 * maps each one into a DeviceResponse carrying only its id, title and code.
 */
package com.zalbetra.project.controller;

import com.zalbetra.project.dto.response.DeviceResponse;
import com.zalbetra.project.model.Device;
import com.zalbetra.project.service.deviceservice.DeviceService;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/device")
@CrossOrigin(origins = "*",allowedHeaders = "*")
public class DeviceController {

    private final DeviceService deviceService;

    public DeviceController(DeviceService deviceService) {
        this.deviceService = deviceService;
    }

    @GetMapping
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<List<DeviceResponse>> getAll() {
        // The list is returned in whatever order findAll gives; an empty list gives an empty JSON
        // array with status 200.
        List<Device> devices = deviceService.findAll();
        return ResponseEntity.ok(devices.stream().map(this::createDeviceResponse).collect(Collectors.toList()));
    }


    /**
     * Public, so it doubles as a method reference in getAll; it copies three fields and leaves
     * every other Device field out of the response.
     */
    public DeviceResponse createDeviceResponse(Device device) {
        return DeviceResponse.builder()
                .id(device.getId())
                .title(device.getTitle())
                .code(device.getCode())
                .build();
    }
}
