/*
 * Holds an apiKey and cx pair with field-level constraints, so each value must be non-null and
 * contain a non-whitespace character to pass validation.
 */
package com.zalbetra.project.dto.request;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;

@Getter
public class GoogleDataRequest implements Serializable {

    /**
     * Both constraints on each field share one message key, so a null value yields two violations
     * with the same text.
     */
    @NotNull(message = "{apikey.not.null}")
    @NotBlank(message = "{apikey.not.null}")
    private final String apiKey;

    @NotNull(message = "{cx.is.null}")
    @NotBlank(message = "{cx.is.null}")
    private final String cx;

    public GoogleDataRequest(final String apiKey, final String cx) {
        this.apiKey = apiKey;
        this.cx = cx;
    }
}
