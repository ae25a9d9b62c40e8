/*
 * Holds the summary block of a search response: the state of the organic results, the query as
 * displayed, the total result count and the displayed time taken, each mapped from a snake_case
 * key.
 */
package com.zalbetra.project.dto.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import lombok.Getter;

@Getter
public class SearchInformation {
    @JsonProperty("organic_results_state")
    private final String organicResultsState;
    @JsonProperty("query_displayed")
    private final String queryDisplayed;
    /**
     * totalResults is a long, so counts above Integer.MAX_VALUE, such as 3000000000, fit without
     * overflow.
     */
    @JsonProperty("total_results")
    private final long totalResults;
    @JsonProperty("time_taken_displayed")
    private final double timeTakenDisplayed;

    public SearchInformation(String organicResultsState, String queryDisplayed, long totalResults, double timeTakenDisplayed) {
        this.organicResultsState = organicResultsState;
        this.queryDisplayed = queryDisplayed;
        this.totalResults = totalResults;
        this.timeTakenDisplayed = timeTakenDisplayed;
    }
}
