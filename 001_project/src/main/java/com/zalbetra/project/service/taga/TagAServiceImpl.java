/*
 * Reads TagADetails by passing the url detail id straight to the repository's findAllByUrlDetailId
 * query, with no filtering or checks of its own.
 */
package com.zalbetra.project.service.taga;

import com.zalbetra.project.model.TagADetails;
import com.zalbetra.project.repository.TagADetailsRepository;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class TagAServiceImpl implements TagAService {
    private final TagADetailsRepository tagADetailsRepository;

    /**
     * Spring injects the repository through this constructor.
     */
    public TagAServiceImpl(TagADetailsRepository tagADetailsRepository) {
        this.tagADetailsRepository = tagADetailsRepository;
    }


    @Override
    public List<TagADetails> getAllWithUrlDetailsId(Long urlDetailId) {
        return tagADetailsRepository.findAllByUrlDetailId(urlDetailId);
    }
}
