/*
 * Immutable, serializable image-tag record with a boxed, possibly null id plus src, alt and
 * description strings.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@AllArgsConstructor
@Builder
@Getter
public class ImageTagDetailsResponse implements Serializable {
    private final Long id;
    private final String src;
    private final String alt;
    private final String description;
}
