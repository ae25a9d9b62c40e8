/*
 * Echoes the parameters of a search request. No field has @JsonProperty, so each JSON key is
 * expected to match its field name as written.
 */
package com.zalbetra.project.dto.request;

import lombok.Getter;

@Getter
public class SearchParameters {
    private final String engine;
    private final String q;
    private final String hl;
    private final String gl;
    private final String active;
    /**
     * start and num are the only numeric fields, and they are primitive ints. All the other fields
     * are kept as strings.
     */
    private final int start;
    private final int num;
    private final String device;

    public SearchParameters(String engine, String q, String hl, String gl, String active, int start, int num, String device) {
        this.engine = engine;
        this.q = q;
        this.hl = hl;
        this.gl = gl;
        this.active = active;
        this.start = start;
        this.num = num;
        this.device = device;
    }
}
