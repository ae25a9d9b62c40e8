package com.zalbetra.project.dto.request;

/**
 * The time bucket of an average chart: DAY, HOUR, and per second otherwise.
 */
public enum TimeZoneStetRequest {
    DAY,
    HOUR,
    SECOND
}
