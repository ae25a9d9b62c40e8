/*
 * Immutable, serializable grouping of error, success and warning messages under a target string
 * and a boxed id, which can therefore be null.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@AllArgsConstructor
@Builder
@Getter
public class ErrorAnalyzeContentWithUrlIdResponse implements Serializable {
    private final List<ErrorAnalyzeContentResponse> errorAnalyzeContentWithUrlIdResponses;
    private final String target;
    private final Long id;
}
