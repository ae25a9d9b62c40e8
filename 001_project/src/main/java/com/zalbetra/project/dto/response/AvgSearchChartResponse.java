/*
 * Immutable, builder-made chart entry giving an id and title with its list of level-and-date
 * points.
 */
package com.zalbetra.project.dto.response;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;

@Builder
@AllArgsConstructor
@Getter
public class AvgSearchChartResponse {
    private final long id;
    private final String title;
    private final List<AvgChartSearchResponse> avgChartSearchResponses;
}
