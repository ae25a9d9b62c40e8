/*
 * Immutable, serializable score record that ties a score to its url detail, url id and title,
 * built through a Lombok builder.
 */
package com.zalbetra.project.dto.response;

import lombok.Builder;
import lombok.Getter;

import java.io.Serializable;

@Getter
public class UrlDetailsScoreResponse implements Serializable {
    /**
     * These three fields are primitives, so omitting them on the builder yields 0, while title and
     * urlId stay null.
     */
    private final long scoreId;
    private final long urlDetailId;
    private final int score;

    private final String title;
    private final Long urlId;

    @Builder
    public UrlDetailsScoreResponse(long scoreId, long urlDetailId, int score, String title, Long urlId){
        this.scoreId = scoreId;
        this.urlDetailId = urlDetailId;
        this.score = score;
        this.title = title;
        this.urlId = urlId;
    }
}
