/*
 * Immutable view of one entry in a search response's organic_results array. Each @JsonProperty
 * maps a snake_case JSON key onto a camelCase field, and Lombok generates the getters.
 */
package com.zalbetra.project.dto.request;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;

@Getter
public class OrganicResult implements Serializable {
    /**
     * Position is a primitive int, so unlike the other fields it can never be null on this object.
     */
    private final int position;
    private final String title;
    private final String link;
    @JsonProperty("displayed_link")
    private final String displayedLink;
    private final String snippet;
    @JsonProperty("snippet_highlighted_words")
    private final List<String> snippetHighlightedWords;
    @JsonProperty("about_this_result")
    private final AboutThisResult aboutThisResult;
    @JsonProperty("about_page_link")
    private final String aboutPageLink;
    @JsonProperty("cached_page_link")
    private final String cachedPageLink;

    /**
     * The constructor keeps the passed list and nested object by reference, so later changes to
     * the caller's snippetHighlightedWords list show through getSnippetHighlightedWords. No
     * argument is checked here, so any reference field may be null.
     */
    @JsonCreator
    public OrganicResult(int position, String title, String link, String displayedLink, String snippet,
                         List<String> snippetHighlightedWords, AboutThisResult aboutThisResult, String aboutPageLink,
                         String cachedPageLink) {
        this.position = position;
        this.title = title;
        this.link = link;
        this.displayedLink = displayedLink;
        this.snippet = snippet;
        this.snippetHighlightedWords = snippetHighlightedWords;
        this.aboutThisResult = aboutThisResult;
        this.aboutPageLink = aboutPageLink;
        this.cachedPageLink = cachedPageLink;
    }
}
