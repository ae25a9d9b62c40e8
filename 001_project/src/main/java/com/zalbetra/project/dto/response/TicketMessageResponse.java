/*
 * Immutable, serializable record of a boxed id, a message string, a creation timestamp and a
 * status held as a plain string. build() on the builder passes id, message, createdAt, status to
 * the four-argument constructor in that order.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;
import java.time.LocalDateTime;

public class TicketMessageResponse implements Serializable {

    /**
     * The id is a boxed Long, so it can be null, as it is when the builder's id setter is skipped.
     */
    private final Long id;

    private final String message;

    private final LocalDateTime createdAt;

    /**
     * status is free text; this class enforces no set of allowed values, so any string, including
     * null, is accepted.
     */
    private final String status;

    public static TicketMessageResponseBuilder builder() {
        return new TicketMessageResponseBuilder();
    }

    /**
     * Each setter overwrites its field and returns the same builder. build() does not clear the
     * builder, so one builder can produce several responses that share earlier values.
     */
    public static class TicketMessageResponseBuilder {
        private Long id;
        private String message;
        private LocalDateTime createdAt;
        private String status;

        TicketMessageResponseBuilder() {
        }

        public TicketMessageResponseBuilder id(final Long id) {
            this.id = id;
            return this;
        }

        public TicketMessageResponseBuilder message(final String message) {
            this.message = message;
            return this;
        }

        public TicketMessageResponseBuilder createdAt(final LocalDateTime createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public TicketMessageResponseBuilder status(final String status) {
            this.status = status;
            return this;
        }

        public TicketMessageResponse build() {
            return new TicketMessageResponse(this.id, this.message, this.createdAt, this.status);
        }

        @Override
        public String toString() {
            return "TicketMessageResponse.TicketMessageResponseBuilder(id=" + this.id + ", message=" + this.message
                    + ", createdAt=" + this.createdAt + ", status=" + this.status + ")";
        }
    }

    public TicketMessageResponse(final Long id, final String message, final LocalDateTime createdAt,
            final String status) {
        this.id = id;
        this.message = message;
        this.createdAt = createdAt;
        this.status = status;
    }

    public Long getId() {
        return this.id;
    }

    public String getMessage() {
        return this.message;
    }

    public LocalDateTime getCreatedAt() {
        return this.createdAt;
    }

    public String getStatus() {
        return this.status;
    }
}
