/*
 * Spring service that answers Alternate lookups by passing them straight to AlternateRepository,
 * with no filtering or caching added.
 */
package com.zalbetra.project.service.alternate;

import com.zalbetra.project.model.Alternate;
import com.zalbetra.project.model.UrlDetail;
import com.zalbetra.project.repository.AlternateRepository;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class AlternateServiceImpl implements AlternateService {

    private final AlternateRepository alternateRepository;

    @Override
    public List<Alternate> findAllByUrlDetail(UrlDetail urlDetail) {
        return alternateRepository.findAllByUrlDetail(urlDetail);
    }

    /**
     * Constructor injection lets Spring supply the repository and keeps the field final.
     */
    public AlternateServiceImpl(final AlternateRepository alternateRepository) {
        this.alternateRepository = alternateRepository;
    }
}
