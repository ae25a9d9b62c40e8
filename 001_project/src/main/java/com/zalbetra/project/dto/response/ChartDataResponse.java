/*
 * Two parallel lists of integer values and timestamps that start empty and are handed out live by
 * the getters, so callers fill them in place.
 */
package com.zalbetra.project.dto.response;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

public class ChartDataResponse {
    /**
     * Final keeps these list instances fixed, yet their contents remain mutable through the
     * getters.
     */
    private final List<Integer> data;
    private final List<LocalDateTime> time;

    public ChartDataResponse() {
        this.data = new ArrayList<>();
        this.time = new ArrayList<>();
    }

    public List<Integer> getData() {
        return this.data;
    }

    public List<LocalDateTime> getTime() {
        return this.time;
    }
}
