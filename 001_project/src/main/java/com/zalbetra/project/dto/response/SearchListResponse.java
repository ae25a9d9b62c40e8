/*
 * Immutable, serializable entry holding two ints (level and levelRate), a title, a creation
 * timestamp and two link strings. SearchListResponseBuilder gathers these through chained setters,
 * and build() hands them to the six-argument constructor in the order level, title, levelRate,
 * createdAt, pageLink, searchLink. The two ints share a type, as do the strings, so swapping
 * arguments in a direct constructor call still compiles. The named builder setters prevent that
 * mix-up.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;
import java.time.LocalDateTime;

public class SearchListResponse implements Serializable {

    private final int level;

    private final String title;

    private final int levelRate;

    /**
     * LocalDateTime carries no zone or offset, so what createdAt means depends on the clock that
     * produced it.
     */
    private final LocalDateTime createdAt;

    private final String pageLink;

    private final String searchLink;

    public static SearchListResponseBuilder builder() {
        return new SearchListResponseBuilder();
    }

    /**
     * Builder defaults are 0 for level and levelRate and null for the other fields. build() does
     * not reset the builder, so calling it twice yields two separate responses with equal values.
     */
    public static class SearchListResponseBuilder {
        private int level;
        private String title;
        private int levelRate;
        private LocalDateTime createdAt;
        private String pageLink;
        private String searchLink;

        SearchListResponseBuilder() {
        }

        public SearchListResponseBuilder level(final int level) {
            this.level = level;
            return this;
        }

        public SearchListResponseBuilder title(final String title) {
            this.title = title;
            return this;
        }

        public SearchListResponseBuilder levelRate(final int levelRate) {
            this.levelRate = levelRate;
            return this;
        }

        public SearchListResponseBuilder createdAt(final LocalDateTime createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public SearchListResponseBuilder pageLink(final String pageLink) {
            this.pageLink = pageLink;
            return this;
        }

        public SearchListResponseBuilder searchLink(final String searchLink) {
            this.searchLink = searchLink;
            return this;
        }

        public SearchListResponse build() {
            return new SearchListResponse(this.level, this.title, this.levelRate, this.createdAt, this.pageLink,
                    this.searchLink);
        }

        /**
         * Lists all six builder values; createdAt appears in the ISO-8601 form that
         * LocalDateTime.toString produces.
         */
        @Override
        public String toString() {
            return "SearchListResponse.SearchListResponseBuilder(level=" + this.level + ", title=" + this.title
                    + ", levelRate=" + this.levelRate + ", createdAt=" + this.createdAt + ", pageLink=" + this.pageLink
                    + ", searchLink=" + this.searchLink + ")";
        }
    }

    public SearchListResponse(final int level, final String title, final int levelRate, final LocalDateTime createdAt,
            final String pageLink, final String searchLink) {
        this.level = level;
        this.title = title;
        this.levelRate = levelRate;
        this.createdAt = createdAt;
        this.pageLink = pageLink;
        this.searchLink = searchLink;
    }

    public int getLevel() {
        return this.level;
    }

    public String getTitle() {
        return this.title;
    }

    public int getLevelRate() {
        return this.levelRate;
    }

    public LocalDateTime getCreatedAt() {
        return this.createdAt;
    }

    public String getPageLink() {
        return this.pageLink;
    }

    public String getSearchLink() {
        return this.searchLink;
    }
}
