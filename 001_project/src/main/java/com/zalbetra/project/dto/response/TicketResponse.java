/*
 * Immutable, serializable record of a boxed ticketId, a title, a creation timestamp and a
 * ticketStatus string. Instances come from the four-argument constructor or from the builder,
 * whose build() passes ticketId, title, createdAt, ticketStatus in that order. title and
 * ticketStatus are both String, so the named setters guard against swapping them.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;
import java.time.LocalDateTime;

public class TicketResponse implements Serializable {

    /**
     * The id is boxed, so it can be null, which is the result when the builder never sets it.
     */
    private final Long ticketId;

    private final String title;

    /**
     * Stored as LocalDateTime, which carries no zone or offset.
     */
    private final LocalDateTime createdAt;

    /**
     * The status is kept as plain text and is not checked against any fixed set of values.
     */
    private final String ticketStatus;

    public static TicketResponseBuilder builder() {
        return new TicketResponseBuilder();
    }

    public Long getTicketId() {
        return ticketId;
    }

    public String getTitle() {
        return title;
    }

    public LocalDateTime getCreatedAt() {
        return createdAt;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    /**
     * Every builder field is a reference type, so any field left unset reaches the response as
     * null.
     */
    public static class TicketResponseBuilder {
        private Long ticketId;
        private String title;
        private LocalDateTime createdAt;
        private String ticketStatus;

        TicketResponseBuilder() {
        }

        public TicketResponseBuilder ticketId(final Long ticketId) {
            this.ticketId = ticketId;
            return this;
        }

        public TicketResponseBuilder title(final String title) {
            this.title = title;
            return this;
        }

        public TicketResponseBuilder createdAt(final LocalDateTime createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public TicketResponseBuilder ticketStatus(final String ticketStatus) {
            this.ticketStatus = ticketStatus;
            return this;
        }

        public TicketResponse build() {
            return new TicketResponse(this.ticketId, this.title, this.createdAt, this.ticketStatus);
        }

        @Override
        public String toString() {
            return "TicketResponse.TicketResponseBuilder(ticketId=" + this.ticketId + ", title=" + this.title
                    + ", createdAt=" + this.createdAt + ", ticketStatus=" + this.ticketStatus + ")";
        }
    }

    public TicketResponse(final Long ticketId, final String title, final LocalDateTime createdAt,
            final String ticketStatus) {
        this.ticketId = ticketId;
        this.title = title;
        this.createdAt = createdAt;
        this.ticketStatus = ticketStatus;
    }
}
