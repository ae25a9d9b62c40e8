/*
 * Holds pagination data for a search response: the current page, two next-page values, and a map
 * from string keys to link strings for the other pages.
 */
package com.zalbetra.project.dto.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import lombok.Getter;

@Getter
public class SerpapiPagination {
    private final String current;
    private final String nextLink;
    private final String next;
    /**
     * Only otherPages has an explicit key mapping. current, nextLink and next bind by their field
     * names.
     */
    @JsonProperty("other_pages")
    private final Map<String, String> otherPages;

    public SerpapiPagination(String current, String nextLink, String next, Map<String, String> otherPages) {
        this.current = current;
        this.nextLink = nextLink;
        this.next = next;
        this.otherPages = otherPages;
    }
}
