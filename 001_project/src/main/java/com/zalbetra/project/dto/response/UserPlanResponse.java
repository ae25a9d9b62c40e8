/*
 * Immutable, serializable pair of plan limits or usage counts for urls and words, built through a
 * Lombok builder.
 */
package com.zalbetra.project.dto.response;

import lombok.Builder;
import lombok.Getter;

import java.io.Serializable;

@Getter
public class UserPlanResponse implements Serializable {
    /**
     * Both counts are boxed, so an unset builder field yields null, not 0.
     */
    private final Integer urlCount;
    private final Integer wordCount;

    @Builder
    public UserPlanResponse(Integer urlCount, Integer wordCount) {
        this.urlCount = urlCount;
        this.wordCount = wordCount;
    }
}
