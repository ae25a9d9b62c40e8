/*
 * Immutable serializable holder for one description string, set only through the constructor.
 */
package com.zalbetra.project.dto.request;

import java.io.Serializable;

import lombok.Getter;

@Getter
public class Source implements Serializable {
    private final String description;

    public Source(final String description) {
        this.description = description;
    }
}
