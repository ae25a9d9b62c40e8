/*
 * Defines an entity in the "rates" schema for one message linked to a Ticket, holding its text,
 * the User who created it and a TicketAnswered value of ADMIN or USER. JPA fills instances through
 * the no-argument constructor and the setters. The builder instead gathers all four values and
 * passes them to the all-arguments constructor.
 */
package com.zalbetra.project.model.ticket;

import com.zalbetra.project.model.BaseEntity;
import com.zalbetra.project.model.User;
import com.zalbetra.project.model.enums.TicketAnswered;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(schema = "rates")
public class TicketMessage extends BaseEntity {

    /**
     * No length is set, so generated DDL uses JPA's default string column length of 255.
     */
    private String messages;

    /**
     * Many messages can point to the same Ticket; this reference is the only link between them, so
     * a ticket's messages are queried from this side.
     */
    @ManyToOne
    private Ticket ticket;

    /**
     * Like ticket, this uses JPA's eager default for ManyToOne, so loading a message also reads
     * its creator.
     */
    @ManyToOne
    private User creator;

    /**
     * Stored as the constant's name, so renaming ADMIN or USER in TicketAnswered breaks reading
     * saved rows, while reordering the constants does not.
     */
    @Enumerated(EnumType.STRING)
    private TicketAnswered ticketAnswered;

    public static TicketMessageBuilder builder() {
        return new TicketMessageBuilder();
    }

    public String getMessages() {
        return this.messages;
    }

    public Ticket getTicket() {
        return this.ticket;
    }

    public User getCreator() {
        return this.creator;
    }

    public TicketAnswered getTicketAnswered() {
        return this.ticketAnswered;
    }

    public void setMessages(final String messages) {
        this.messages = messages;
    }

    public void setTicket(final Ticket ticket) {
        this.ticket = ticket;
    }

    public void setCreator(final User creator) {
        this.creator = creator;
    }

    public void setTicketAnswered(final TicketAnswered ticketAnswered) {
        this.ticketAnswered = ticketAnswered;
    }

    public TicketMessage(final String messages, final Ticket ticket, final User creator, final TicketAnswered ticketAnswered) {
        this.messages = messages;
        this.ticket = ticket;
        this.creator = creator;
        this.ticketAnswered = ticketAnswered;
    }

    public TicketMessage() {
    }

    /**
     * Fields left unset stay null, so a message built without ticket() has no Ticket link and
     * cannot be found through any ticket.
     */
    public static class TicketMessageBuilder {
        private String messages;
        private Ticket ticket;
        private User creator;
        private TicketAnswered ticketAnswered;

        TicketMessageBuilder() {
        }

        public TicketMessageBuilder messages(final String messages) {
            this.messages = messages;
            return this;
        }

        public TicketMessageBuilder ticket(final Ticket ticket) {
            this.ticket = ticket;
            return this;
        }

        public TicketMessageBuilder creator(final User creator) {
            this.creator = creator;
            return this;
        }

        public TicketMessageBuilder ticketAnswered(final TicketAnswered ticketAnswered) {
            this.ticketAnswered = ticketAnswered;
            return this;
        }

        /**
         * Makes a new TicketMessage on every call, so one builder can produce several messages for
         * the same ticket and creator.
         */
        public TicketMessage build() {
            return new TicketMessage(this.messages, this.ticket, this.creator, this.ticketAnswered);
        }

        @Override
        public String toString() {
            return "TicketMessage.TicketMessageBuilder(messages=" + this.messages + ", ticket=" + this.ticket + ", creator=" + this.creator + ", ticketAnswered=" + this.ticketAnswered + ")";
        }
    }
}
