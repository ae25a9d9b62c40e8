/*
 * Immutable, serializable carrier for an id, a code and a title. Callers get a
 * LocationResponseBuilder from builder(), set fields in any order by chaining, then call build(),
 * which passes the collected values to the public constructor. Fields left unset keep their
 * defaults, so id becomes 0 and code or title null.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;

public class LocationResponse implements Serializable {

    private final long id;

    private final String code;

    private final String title;

    public static LocationResponseBuilder builder() {
        return new LocationResponseBuilder();
    }

    /**
     * Each setter overwrites the earlier value and returns the same builder, so calling id twice
     * keeps only the last id given.
     */
    public static class LocationResponseBuilder {
        private long id;
        private String code;
        private String title;

        LocationResponseBuilder() {
        }

        public LocationResponseBuilder id(final long id) {
            this.id = id;
            return this;
        }

        public LocationResponseBuilder code(final String code) {
            this.code = code;
            return this;
        }

        public LocationResponseBuilder title(final String title) {
            this.title = title;
            return this;
        }

        public LocationResponse build() {
            return new LocationResponse(this.id, this.code, this.title);
        }

        @Override
        public String toString() {
            return "LocationResponse.LocationResponseBuilder(id=" + this.id + ", code=" + this.code
                    + ", title=" + this.title + ")";
        }
    }

    public LocationResponse(final long id, final String code, final String title) {
        this.id = id;
        this.code = code;
        this.title = title;
    }

    public long getId() {
        return this.id;
    }

    public String getCode() {
        return this.code;
    }

    public String getTitle() {
        return this.title;
    }
}
