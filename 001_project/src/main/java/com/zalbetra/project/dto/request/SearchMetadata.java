/*
 * Describes a search run as returned under search_metadata: its id, status, endpoint, URLs and
 * timing. Every field is kept as a raw string, with snake_case keys mapped to camelCase fields.
 */
package com.zalbetra.project.dto.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.Getter;

@Getter
public class SearchMetadata implements Serializable {
    private final String id;
    private final String status;
    @JsonProperty("json_endpoint")
    private final String jsonEndpoint;
    /**
     * createdAt and processedAt stay as unparsed text, so any date comparison or sorting must
     * parse them first.
     */
    @JsonProperty("created_at")
    private final String createdAt;
    @JsonProperty("processed_at")
    private final String processedAt;
    @JsonProperty("google_url")
    private final String googleUrl;
    @JsonProperty("raw_html_file")
    private final String rawHtmlFile;
    /**
     * Request.totalTimeTaken is a double, but this value is a String, so arithmetic on it needs an
     * explicit parse.
     */
    @JsonProperty("total_time_taken")
    private final String totalTimeTaken;

    public SearchMetadata(String id, String status, String jsonEndpoint, String createdAt, String processedAt,
                          String googleUrl, String rawHtmlFile, String totalTimeTaken) {
        this.id = id;
        this.status = status;
        this.jsonEndpoint = jsonEndpoint;
        this.createdAt = createdAt;
        this.processedAt = processedAt;
        this.googleUrl = googleUrl;
        this.rawHtmlFile = rawHtmlFile;
        this.totalTimeTaken = totalTimeTaken;
    }
}
