/*
 * Immutable pair of strings, hrefLang and href, created either through the public constructor or
 * through the nested builder, whose build call passes the collected values straight to that
 * constructor.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;

public class AlternateResponse implements Serializable {
    private final String hrefLang;
    private final String href;

    public static AlternateResponseBuilder builder() {
        return new AlternateResponseBuilder();
    }

    public AlternateResponse(final String hrefLang, final String href) {
        this.hrefLang = hrefLang;
        this.href = href;
    }

    public String getHrefLang() {
        return this.hrefLang;
    }

    public String getHref() {
        return this.href;
    }

    public static class AlternateResponseBuilder {
        private String hrefLang;
        private String href;

        /**
         * Package-private constructor, so code outside this package gets a builder only through
         * AlternateResponse.builder().
         */
        AlternateResponseBuilder() {
        }

        public AlternateResponseBuilder hrefLang(final String hrefLang) {
            this.hrefLang = hrefLang;
            return this;
        }

        public AlternateResponseBuilder href(final String href) {
            this.href = href;
            return this;
        }

        /**
         * Fields left unset stay null, and each call creates a new instance, so one builder can
         * produce several objects.
         */
        public AlternateResponse build() {
            return new AlternateResponse(this.hrefLang, this.href);
        }

        public String toString() {
            return "AlternateResponse.AlternateResponseBuilder(hrefLang=" + this.hrefLang + ", href=" + this.href + ")";
        }
    }

}
