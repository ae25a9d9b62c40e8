/*
 * Fixed set of two city constants, ISFAHAN and TEHRAN.
 */
package com.zalbetra.project.model.enums;

public enum City {
    ISFAHAN,
    TEHRAN
}
