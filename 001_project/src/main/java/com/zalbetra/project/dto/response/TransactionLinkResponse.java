/*
 * Immutable, serializable wrapper around a single link string, created through the one-argument
 * constructor or by builder().link(...).build().
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;

public class TransactionLinkResponse implements Serializable {

    private final String link;

    public static TransactionLinkResponseBuilder builder() {
        return new TransactionLinkResponseBuilder();
    }

    /**
     * If link is never called, build() produces a response whose link is null; calling link more
     * than once keeps the last value.
     */
    public static class TransactionLinkResponseBuilder {
        private String link;

        TransactionLinkResponseBuilder() {
        }

        public TransactionLinkResponseBuilder link(final String link) {
            this.link = link;
            return this;
        }

        public TransactionLinkResponse build() {
            return new TransactionLinkResponse(this.link);
        }

        @Override
        public String toString() {
            return "TransactionLinkResponse.TransactionLinkResponseBuilder(link=" + this.link + ")";
        }
    }

    public TransactionLinkResponse(final String link) {
        this.link = link;
    }

    public String getLink() {
        return this.link;
    }
}
