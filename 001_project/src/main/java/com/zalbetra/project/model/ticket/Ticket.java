/*
 * Defines a ticket entity in the "rates" schema with a title, a creating User, a TicketType and a
 * TicketStatus. JPA builds instances through the no-argument constructor and the setters.
 * Application code can use the builder, which passes all four values to the all-arguments
 * constructor. TicketMessage rows point to a Ticket while the Ticket holds no list of them, so a
 * ticket's messages are found from the message side.
 */
package com.zalbetra.project.model.ticket;

import com.zalbetra.project.model.BaseEntity;
import com.zalbetra.project.model.User;
import com.zalbetra.project.model.enums.TicketStatus;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(schema = "rates")
public class Ticket extends BaseEntity {

    private String title;

    /**
     * Both associations use JPA's eager default for ManyToOne, so loading a ticket also reads its
     * creator and its type.
     */
    @ManyToOne
    private User creator;

    @ManyToOne
    private TicketType type;

    /**
     * Stored as the constant's name, e.g. "OPEN", so reordering TicketStatus constants is
     * harmless, but renaming one leaves existing rows unreadable.
     */
    @Enumerated(EnumType.STRING)
    private TicketStatus status;

    public static TicketBuilder builder() {
        return new TicketBuilder();
    }

    public String getTitle() {
        return this.title;
    }

    public User getCreator() {
        return this.creator;
    }

    public TicketType getType() {
        return this.type;
    }

    public TicketStatus getStatus() {
        return this.status;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setCreator(final User creator) {
        this.creator = creator;
    }

    public void setType(final TicketType type) {
        this.type = type;
    }

    public void setStatus(final TicketStatus status) {
        this.status = status;
    }

    public Ticket(final String title, final User creator, final TicketType type, final TicketStatus status) {
        this.title = title;
        this.creator = creator;
        this.type = type;
        this.status = status;
    }

    public Ticket() {
    }

    /**
     * Fields left unset stay null; nothing here supplies a default status, so a ticket built
     * without status() has a null status.
     */
    public static class TicketBuilder {
        private String title;
        private User creator;
        private TicketType type;
        private TicketStatus status;

        TicketBuilder() {
        }

        public TicketBuilder title(final String title) {
            this.title = title;
            return this;
        }

        public TicketBuilder creator(final User creator) {
            this.creator = creator;
            return this;
        }

        public TicketBuilder type(final TicketType type) {
            this.type = type;
            return this;
        }

        public TicketBuilder status(final TicketStatus status) {
            this.status = status;
            return this;
        }

        /**
         * Makes a new Ticket from the current builder values on every call.
         */
        public Ticket build() {
            return new Ticket(this.title, this.creator, this.type, this.status);
        }

        @Override
        public String toString() {
            return "Ticket.TicketBuilder(title=" + this.title + ", creator=" + this.creator + ", type=" + this.type + ", status=" + this.status + ")";
        }
    }
}
