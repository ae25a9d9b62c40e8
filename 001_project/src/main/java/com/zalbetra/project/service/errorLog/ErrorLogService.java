/*
 * Declares saving an error message as a stored log record.
 */
package com.zalbetra.project.service.errorLog;

import com.zalbetra.project.model.ErrorLog;

public interface ErrorLogService {
    ErrorLog save(String log);

}
