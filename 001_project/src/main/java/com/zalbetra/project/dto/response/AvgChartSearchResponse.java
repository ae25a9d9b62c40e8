/*
 * Mutable holder of a float level and a creation date, both set by the constructor. Each setter
 * returns this so updates chain, for example r.setLevel(2.5f).setCreatedAt(d) changes both fields
 * on the same object.
 */
package com.zalbetra.project.dto.response;

import java.time.LocalDate;

public class AvgChartSearchResponse {
    private float level;
    private LocalDate createdAt;

    public AvgChartSearchResponse(float level, LocalDate createdAt) {
        this.level = level;
        this.createdAt = createdAt;
    }

    public float getLevel() {
        return level;
    }

    public AvgChartSearchResponse setLevel(float level) {
        this.level = level;
        return this;
    }

    public LocalDate getCreatedAt() {
        return createdAt;
    }

    public AvgChartSearchResponse setCreatedAt(LocalDate createdAt) {
        this.createdAt = createdAt;
        return this;
    }
}
