/*
 * Holds the outcome for one target URL and its detail id: word counts, error, success and warning
 * messages, their counts and a score. Lombok supplies getters, a builder and both constructors, so
 * fields can be left at null or zero.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class AnalyzeResponse implements Serializable {
    private String target;
    private long urlDetailId;
    private String url;
    private List<WordCounterResponse> wordCounterResponse;
    private List<ErrorAnalyzeContentResponse> errorAnalyzeContentResponses;
    private int countError;
    private int countWarning;
    private int countSuccess;
    private int score;
}
