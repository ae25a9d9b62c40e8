/*
 * Immutable, serializable view of a tracked word: its title, the location and device each given as
 * a title and code pair, two integer measures, a creation time and two links.
 */
package com.zalbetra.project.dto.response;

import lombok.Builder;
import lombok.Getter;

import java.io.Serializable;
import java.time.LocalDateTime;

@Getter
public class WordResponse implements Serializable {

    private final long id;

    private final String title;

    private final String locationTitle;

    private final String locationCode;

    private final String deviceTitle;

    private final String deviceCode;

    /**
     * level and rate are primitives, so a builder call that omits either one yields 0, which
     * cannot be told apart from a real 0 value.
     */
    private final int level;

    private final int rate;

    private final LocalDateTime createdAt;

    /**
     * pageLink and searchLink are plain Strings stored as passed, with no format checks.
     */
    private final String pageLink;

    private final String searchLink;

    @Builder
    public WordResponse(final long id, final String title, final String locationTitle,
                        final String locationCode, final String deviceTitle,
                        final String deviceCode, final int level, final int rate,
                        final LocalDateTime createdAt, final String pageLink,
                        final String searchLink) {
        this.id = id;
        this.title = title;
        this.locationTitle = locationTitle;
        this.locationCode = locationCode;
        this.deviceTitle = deviceTitle;
        this.deviceCode = deviceCode;
        this.level = level;
        this.rate = rate;
        this.createdAt = createdAt;
        this.pageLink = pageLink;
        this.searchLink = searchLink;
    }

}
