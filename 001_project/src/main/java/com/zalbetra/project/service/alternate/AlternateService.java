/*
 * Service contract that lists the Alternate entries linked to one UrlDetail.
 */
package com.zalbetra.project.service.alternate;

import com.zalbetra.project.model.Alternate;
import com.zalbetra.project.model.UrlDetail;

import java.util.List;

public interface AlternateService {
    List<Alternate> findAllByUrlDetail(UrlDetail urlDetail);
}
