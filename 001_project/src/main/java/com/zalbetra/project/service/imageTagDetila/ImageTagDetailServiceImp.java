/*
 * Returns the image tag rows for a URL detail id straight from the repository, one query per call,
 * with no filtering or caching added here.
 */
package com.zalbetra.project.service.imageTagDetila;

import com.zalbetra.project.model.ImageTagDetails;
import com.zalbetra.project.repository.ImageTagDetailsRepository;

import java.util.List;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class ImageTagDetailServiceImp implements ImageTagDetailService {
  private final ImageTagDetailsRepository imageTagDetailsRepository ;

  @Override
  public List<ImageTagDetails> findAllByUrlDetailsId(long urlDetailsId) {
    return imageTagDetailsRepository.findAllByUrlDetailId(urlDetailsId) ;
  }
}
