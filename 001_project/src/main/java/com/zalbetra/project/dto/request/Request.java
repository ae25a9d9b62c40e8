/*
 * Immutable record of a request outcome: a success flag, the time taken, a processed timestamp and
 * the search URL, with snake_case JSON keys mapped onto camelCase fields.
 */
package com.zalbetra.project.dto.request;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class Request {
    /**
     * success, totalTimeTaken and processedTimestamp are primitives, so they always hold a value.
     * This class fixes no unit for the time or the timestamp.
     */
    private final boolean success;
    @JsonProperty("total_time_taken")
    private final double totalTimeTaken;
    @JsonProperty("processed_timestamp")
    private final long processedTimestamp;
    @JsonProperty("search_url")
    private final String searchUrl;

    @JsonCreator
    public Request(boolean success, double totalTimeTaken, long processedTimestamp, String searchUrl) {
        this.success = success;
        this.totalTimeTaken = totalTimeTaken;
        this.processedTimestamp = processedTimestamp;
        this.searchUrl = searchUrl;
    }
}
