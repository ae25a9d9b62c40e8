/*
 * Immutable, serializable summary built through Lombok's builder or all-args constructor, pairing
 * per-target message lists with overall totals of errors, successes and warnings.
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
public class AllErrorResponse implements Serializable {
    private final List<ErrorAnalyzeContentWithUrlIdResponse> errorAnalyzeContentResponses;
    private final int countError;
    private final int countSuccess;
    private final int countWarning;
}
