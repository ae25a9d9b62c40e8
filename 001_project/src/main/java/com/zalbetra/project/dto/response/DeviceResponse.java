/*
 * Immutable, serializable device record with id, title and code, built via Lombok's builder or
 * constructor.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Builder
@AllArgsConstructor
@Getter
public class DeviceResponse implements Serializable {
    private final long id;
    private final String title;
    private final String code;
}
