/*
 * Carries a folder title from a JSON request body. The constraints sit on the getter, so Bean
 * Validation checks the value returned by getTitle.
 */
package com.zalbetra.project.dto.request;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class FolderSaveRequest implements Serializable {

    private final String title;

    @JsonCreator
    public FolderSaveRequest(final String title) {
        this.title = title;
    }

    @NotNull(message = "{file.save.request.title.not.null}")
    @NotBlank(message = "{file.save.request.title.not.blank}")
    @Size(min = 1, max = 25, message = "{file.save.request.title.size}")
    public String getTitle() {
        return title;
    }
}
