/*
 * Immutable, serializable result holding per-page counts of heading tags H1 through H6 plus three
 * link counts, filled through a Lombok builder on the all-arguments constructor.
 */
package com.zalbetra.project.dto.response;

import lombok.Builder;
import lombok.Getter;

import java.io.Serializable;

@Getter
public class UrlDetailResponse implements Serializable {
    /**
     * Every count is a boxed Integer, so any field not set on the builder stays null rather than
     * 0; readers must handle null before unboxing.
     */
    private final Integer countTagH1;
    private final Integer countTagH2;
    private final Integer countTagH3;
    private final Integer countTagH4;
    private final Integer countTagH5;
    private final Integer countTagH6;
    /**
     * The three link counts are stored exactly as given, and nothing here checks that they agree
     * with one another.
     */
    private final Integer outLink;
    private final Integer innerLink;
    private final Integer foreignLink;

    @Builder
    public UrlDetailResponse(
            Integer countTagH1, Integer countTagH2, Integer countTagH3,
            Integer countTagH4, Integer countTagH5, Integer countTagH6,
            Integer outLink, Integer innerLink, Integer foreignLink
    ){
        this.countTagH1 = countTagH1;
        this.countTagH2 = countTagH2;
        this.countTagH3 = countTagH3;
        this.countTagH4 = countTagH4;
        this.countTagH5 = countTagH5;
        this.countTagH6 = countTagH6;
        this.outLink = outLink;
        this.innerLink = innerLink;
        this.foreignLink = foreignLink;
    }

}
