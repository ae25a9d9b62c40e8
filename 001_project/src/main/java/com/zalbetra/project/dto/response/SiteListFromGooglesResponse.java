/*
 * Immutable, serializable record of a long id and three strings: title, url and displayLink. It is
 * created either directly through the four-argument constructor or through the builder, whose
 * build() passes id, title, url, displayLink in that order. The three strings share a type, so the
 * builder's named setters stop a reordering mistake from compiling unnoticed.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;

public class SiteListFromGooglesResponse implements Serializable {

    private final long id;

    private final String title;

    /**
     * url and displayLink are stored as given, with no parsing or validation, so either can be
     * null or any text.
     */
    private final String url;

    private final String displayLink;

    public static SiteListFromGooglesResponseBuilder builder() {
        return new SiteListFromGooglesResponseBuilder();
    }

    /**
     * Unset fields stay at 0 for id and null for the strings, and every setter returns the same
     * builder so calls chain.
     */
    public static class SiteListFromGooglesResponseBuilder {
        private long id;
        private String title;
        private String url;
        private String displayLink;

        SiteListFromGooglesResponseBuilder() {
        }

        public SiteListFromGooglesResponseBuilder id(final long id) {
            this.id = id;
            return this;
        }

        public SiteListFromGooglesResponseBuilder title(final String title) {
            this.title = title;
            return this;
        }

        public SiteListFromGooglesResponseBuilder url(final String url) {
            this.url = url;
            return this;
        }

        public SiteListFromGooglesResponseBuilder displayLink(final String displayLink) {
            this.displayLink = displayLink;
            return this;
        }

        /**
         * The builder keeps its values after build(), so further setter calls followed by another
         * build() produce a new response.
         */
        public SiteListFromGooglesResponse build() {
            return new SiteListFromGooglesResponse(this.id, this.title, this.url, this.displayLink);
        }

        @Override
        public String toString() {
            return "SiteListFromGooglesResponse.SiteListFromGooglesResponseBuilder(id=" + this.id + ", title="
                    + this.title + ", url=" + this.url + ", displayLink=" + this.displayLink + ")";
        }
    }

    public SiteListFromGooglesResponse(final long id, final String title, final String url, final String displayLink) {
        this.id = id;
        this.title = title;
        this.url = url;
        this.displayLink = displayLink;
    }

    public long getId() {
        return this.id;
    }

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }

    public String getDisplayLink() {
        return this.displayLink;
    }
}
