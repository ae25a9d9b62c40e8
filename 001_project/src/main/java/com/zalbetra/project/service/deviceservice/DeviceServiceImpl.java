/*
 * Read-only Device lookups passed straight to DeviceRepository: by code, by id, or every row. An
 * empty Optional comes back when nothing matches.
 */
package com.zalbetra.project.service.deviceservice;

import com.zalbetra.project.model.Device;
import com.zalbetra.project.repository.DeviceRepository;

import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class DeviceServiceImpl implements DeviceService {
    private final DeviceRepository deviceRepository;

    /**
     * The argument is a device code, matched against Device.code rather than the id.
     */
    @Override
    public Optional<Device> findByCode(String device) {
        return deviceRepository.findByCode(device);
    }

    @Override
    public List<Device> findAll() {
        return deviceRepository.findAll();
    }

    @Override
    public Optional<Device> findById(Long deviceId) {
        return deviceRepository.findById(deviceId);
    }
}
