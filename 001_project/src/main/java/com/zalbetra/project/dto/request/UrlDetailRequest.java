/*
 * Mutable holder of a URL id and a list of detail strings. It can be created with the Lombok
 * builder, with the no-args constructor plus setters, or with the all-args constructor.
 */
package com.zalbetra.project.dto.request;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Builder
@NoArgsConstructor
@AllArgsConstructor
@Setter
public class UrlDetailRequest implements Serializable {

    @NotNull(message = "{url.details.request.url.id.null}")
    private Long urlId;

    @NotEmpty(message  = "{url.details.request.is.empty}")
    private List<String> urlDetails;
}
