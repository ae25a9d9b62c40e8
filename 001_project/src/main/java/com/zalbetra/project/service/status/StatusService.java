/*
 * Declares the lookup of the StatusTransaction that matches a given StatusType.
 */
package com.zalbetra.project.service.status;

import com.zalbetra.project.model.StatusTransaction;
import com.zalbetra.project.paymenthaytway.core.StatusType;

public interface StatusService {

    StatusTransaction findByCode(StatusType statusType);

}
