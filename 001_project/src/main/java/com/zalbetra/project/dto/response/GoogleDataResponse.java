/*
 * Immutable, serializable holder of the cx value, an API key and a creation timestamp, built
 * through Lombok's builder or constructor.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@AllArgsConstructor
@Builder
@Getter
public class GoogleDataResponse implements Serializable {
    private final String cx;
    private final String apiKey;
    private final LocalDateTime creationDate;
}
