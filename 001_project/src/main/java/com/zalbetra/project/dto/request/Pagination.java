/*
 * Immutable paging links serialized by Jackson: the current page, the next page, and a map written
 * under the JSON name other_pages.
 */
package com.zalbetra.project.dto.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import lombok.Getter;

@Getter
public class Pagination {
    private final String current;
    private final String next;
    @JsonProperty("other_pages")
    private final Map<String, String> otherPages;

    public Pagination(String current, String next, Map<String, String> otherPages) {
        this.current = current;
        this.next = next;
        this.otherPages = otherPages;
    }
}
