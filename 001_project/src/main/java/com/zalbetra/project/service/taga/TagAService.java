/*
 * Declares fetching every TagADetails that belongs to one url detail id.
 */
package com.zalbetra.project.service.taga;

import com.zalbetra.project.model.TagADetails;

import java.util.List;

public interface TagAService {

    List<TagADetails> getAllWithUrlDetailsId(Long urlDetailId);

}
