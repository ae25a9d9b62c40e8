/*
 * Immutable, serializable folder summary with id, title and a child count, built through Lombok.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@AllArgsConstructor
@Builder
@Getter
public class FolderResponseByUser implements Serializable {
    private final long id;
    private final String title;
    private final int childrenCount;
}
