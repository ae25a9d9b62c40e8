/*
 * Immutable wrapper exposing a single long id, set once through the constructor.
 */
package com.zalbetra.project.dto.response;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
public class FolderSaveResponse {
    private final long id;
}
