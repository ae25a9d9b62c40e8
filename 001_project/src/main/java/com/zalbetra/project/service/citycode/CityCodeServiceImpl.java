/*
 * Lists city codes by delegating to CityRepository.findAll, adding no filtering, paging or sorting
 * of its own.
 */
package com.zalbetra.project.service.citycode;

import com.zalbetra.project.model.CityCode;
import com.zalbetra.project.repository.CityRepository;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class CityCodeServiceImpl implements CityCodeService {
  private final CityRepository cityRepository ;

  @Override
  public List<CityCode> findAll() {
    return cityRepository.findAll();
  }
}
