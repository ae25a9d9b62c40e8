/*
 * Defines the four fixed values a search status can take.
 */
package com.zalbetra.project.model.enums;

public enum SearchStatus {
    BATCH,
    REFRESH_BTN,
    REFRESH_ALL_BTN,
    FIRST_SEARCH_SAVE
}
