/*
 * Three ticket states; Ticket stores them by name, so renaming a constant breaks saved rows.
 */
package com.zalbetra.project.model.enums;

public enum TicketStatus {
    CLOSE,
    OPEN,
    ANSWERED
}
