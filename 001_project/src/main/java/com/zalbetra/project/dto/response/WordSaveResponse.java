/*
 * Immutable, serializable save result carrying the new id and a url name; the class-level Lombok
 * builder routes through the explicit constructor.
 */
package com.zalbetra.project.dto.response;

import lombok.Builder;
import lombok.Getter;

import java.io.Serializable;

@Getter
@Builder
public class WordSaveResponse implements Serializable {

    private final long id;

    private final String urlName;

    public WordSaveResponse(final long id, final String urlName) {
        this.id = id;
        this.urlName = urlName;
    }

}
