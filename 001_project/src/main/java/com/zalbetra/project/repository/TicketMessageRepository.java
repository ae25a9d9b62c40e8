/*
 * JPA repository for TicketMessage rows, listed per Ticket.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.ticket.Ticket;
import com.zalbetra.project.model.ticket.TicketMessage;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TicketMessageRepository extends JpaRepository<TicketMessage,Long> {
    /**
     * Returns every message of the ticket, with no ordering.
     */
    public List<TicketMessage> findAllByTicket(Ticket ticket);
}
