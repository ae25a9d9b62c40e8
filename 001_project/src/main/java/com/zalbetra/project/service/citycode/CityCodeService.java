/*
 * Declares a single lookup returning every city code record.
 */
package com.zalbetra.project.service.citycode;

import com.zalbetra.project.model.CityCode;

import java.util.List;

public interface CityCodeService {
  List<CityCode> findAll();
}
