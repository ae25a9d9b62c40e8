/*
 * Declares device lookups by code and by id, and a list of all devices.
 */
package com.zalbetra.project.service.deviceservice;

import com.zalbetra.project.model.Device;

import java.util.List;
import java.util.Optional;

public interface DeviceService {
    Optional<Device> findByCode(String device);
    List<Device> findAll();

  Optional<Device> findById(Long deviceId);
}
