/*
 * Top-level shape of a search API response, tying together the metadata, echoed parameters,
 * summary information, organic results, related searches and two pagination blocks. Each field is
 * bound by its snake_case key, and the nested types map their own keys in turn. JSON therefore
 * flows from this object down into OrganicResult, SearchMetadata and the other types.
 */
package com.zalbetra.project.dto.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import lombok.Getter;

@Getter
public class SearchResponse {
    @JsonProperty("search_metadata")
    private final SearchMetadata searchMetadata;
    @JsonProperty("search_parameters")
    private final SearchParameters searchParameters;
    @JsonProperty("search_information")
    private final SearchInformation searchInformation;
    @JsonProperty("organic_results")
    private final List<OrganicResult> organicResults;
    @JsonProperty("related_searches")
    private final List<RelatedSearches> relatedSearches;
    @JsonProperty("pagination")
    private final Pagination pagination;
    @JsonProperty("serpapi_pagination")
    private final SerpapiPagination serpapiPagination;

    /**
     * Both lists are stored by reference as passed, so an empty or null organic results list stays
     * exactly as the caller supplied it.
     */
    public SearchResponse(SearchMetadata searchMetadata, SearchParameters searchParameters, SearchInformation searchInformation, List<OrganicResult> organicResults, List<RelatedSearches> relatedSearches, Pagination pagination, SerpapiPagination serpapiPagination) {
        this.searchMetadata = searchMetadata;
        this.searchParameters = searchParameters;
        this.searchInformation = searchInformation;
        this.organicResults = organicResults;
        this.relatedSearches = relatedSearches;
        this.pagination = pagination;
        this.serpapiPagination = serpapiPagination;
    }
}
