/*
 * Immutable, serializable result of a save, carrying the new id plus the id and name of its
 * folder.
 */
package com.zalbetra.project.dto.response;

import lombok.Getter;

import java.io.Serializable;

@Getter
public class UrlSaveResponse implements Serializable {

    private final long id;

    private final long folderId;

    private final String folderName;

    /**
     * With no builder here, this three-argument constructor is the only way to create an instance.
     */
    public UrlSaveResponse(final long id, final long folderId, final String folderName) {
        this.id = id;
        this.folderId = folderId;
        this.folderName = folderName;
    }

}
