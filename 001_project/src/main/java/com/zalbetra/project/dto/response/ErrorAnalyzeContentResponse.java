/*
 * Message holder with error, success and warning strings; the no-args constructor leaves all three
 * null.
 */
package com.zalbetra.project.dto.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Getter
public class ErrorAnalyzeContentResponse {
    private String error;
    private String success;
    private String warning;
}
