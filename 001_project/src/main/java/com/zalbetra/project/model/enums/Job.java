/*
 * Fixed set of two job constants, PROGRAMMER and SEO.
 */
package com.zalbetra.project.model.enums;

public enum Job {
    PROGRAMMER,
    SEO
}
