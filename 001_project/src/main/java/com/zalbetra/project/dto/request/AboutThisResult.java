/*
 * Holds one Source value, bound from JSON through the annotated constructor and read back through
 * the Lombok-generated getSource getter.
 */
package com.zalbetra.project.dto.request;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.io.Serializable;

import lombok.Getter;

@Getter
public class AboutThisResult implements Serializable {
    private final Source source;

    @JsonCreator
    public AboutThisResult(final Source source) {
        this.source = source;
    }
}
