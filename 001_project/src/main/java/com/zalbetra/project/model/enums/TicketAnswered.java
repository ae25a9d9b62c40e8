/*
 * Two sides a ticket message can be marked with, ADMIN or USER.
 */
package com.zalbetra.project.model.enums;

public enum TicketAnswered {
    ADMIN,
    USER
}
