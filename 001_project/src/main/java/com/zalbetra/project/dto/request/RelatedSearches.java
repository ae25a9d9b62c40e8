/*
 * Holds one query and link pair from a search response's related_searches list, read through
 * Lombok getters.
 */
package com.zalbetra.project.dto.request;

import lombok.Getter;

@Getter
public class RelatedSearches {
    private final String query;
    private final String link;

    public RelatedSearches(String query, String link) {
        this.query = query;
        this.link = link;
    }
}
