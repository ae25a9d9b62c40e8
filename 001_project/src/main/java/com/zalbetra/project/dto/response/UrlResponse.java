/*
 * Immutable, serializable id and title pair, created through a Lombok builder on its constructor.
 */
package com.zalbetra.project.dto.response;

import lombok.Builder;
import lombok.Getter;

import java.io.Serializable;

@Getter
public class UrlResponse implements Serializable {
    private final long id;
    private final String title;

    @Builder
    public UrlResponse(long id, String title) {
        this.id = id;
        this.title = title;
    }
}
