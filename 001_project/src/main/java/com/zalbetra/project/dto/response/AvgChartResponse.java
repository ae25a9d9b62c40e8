/*
 * Read-only projection exposing a float level paired with its creation date.
 */
package com.zalbetra.project.dto.response;

import java.time.LocalDate;

public interface AvgChartResponse {
    float getLevel();
    LocalDate getCreatedAt();
}
