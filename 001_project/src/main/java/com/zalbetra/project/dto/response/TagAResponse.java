/*
 * Immutable, serializable record of a boxed id, href and text strings, and a type taken from
 * TagADetails.Type. Instances come from the four-argument constructor or from the builder, whose
 * build() forwards id, href, text, type in that order.
 */
package com.zalbetra.project.dto.response;

import com.zalbetra.project.model.TagADetails;

import java.io.Serializable;

public class TagAResponse implements Serializable {

    /**
     * The id is a boxed Long rather than a long, so it can be null, which is also its value when
     * the builder's id setter is not called. Unboxing getId() into a long then throws
     * NullPointerException.
     */
    private final Long id;

    private final String href;

    private final String text;

    /**
     * The type reference is likewise null whenever the builder never sets it.
     */
    private final TagADetails.Type type;

    public static TagAResponseBuilder builder() {
        return new TagAResponseBuilder();
    }

    public static class TagAResponseBuilder {
        private Long id;
        private String href;
        private String text;
        private TagADetails.Type type;

        TagAResponseBuilder() {
        }

        public TagAResponseBuilder id(final Long id) {
            this.id = id;
            return this;
        }

        public TagAResponseBuilder href(final String href) {
            this.href = href;
            return this;
        }

        public TagAResponseBuilder text(final String text) {
            this.text = text;
            return this;
        }

        public TagAResponseBuilder type(final TagADetails.Type type) {
            this.type = type;
            return this;
        }

        public TagAResponse build() {
            return new TagAResponse(this.id, this.href, this.text, this.type);
        }

        @Override
        public String toString() {
            return "TagAResponse.TagAResponseBuilder(id=" + this.id + ", href=" + this.href + ", text=" + this.text
                    + ", type=" + this.type + ")";
        }
    }

    public TagAResponse(final Long id, final String href, final String text, final TagADetails.Type type) {
        this.id = id;
        this.href = href;
        this.text = text;
        this.type = type;
    }

    public Long getId() {
        return this.id;
    }

    public String getHref() {
        return this.href;
    }

    public String getText() {
        return this.text;
    }

    public TagADetails.Type getType() {
        return this.type;
    }
}
