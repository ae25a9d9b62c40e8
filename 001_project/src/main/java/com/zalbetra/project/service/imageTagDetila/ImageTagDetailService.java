/*
 * Contract for listing the image tag rows recorded for one URL detail, by its id.
 */
package com.zalbetra.project.service.imageTagDetila;

import com.zalbetra.project.model.ImageTagDetails;

import java.util.List;

public interface ImageTagDetailService {
  List<ImageTagDetails> findAllByUrlDetailsId(long urlDetailsId);
}
