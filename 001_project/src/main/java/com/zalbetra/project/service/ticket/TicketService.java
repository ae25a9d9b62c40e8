/*
 * Declares the support-ticket operations: opening a ticket with its first message, listing
 * tickets, reading one ticket's messages, fetching one ticket by id, and adding a reply. When a
 * ticket is opened, the TicketAnswered argument marks who wrote the first message.
 */
package com.zalbetra.project.service.ticket;

import com.zalbetra.project.dto.request.TicketMessageRequest;
import com.zalbetra.project.dto.request.TicketSaveRequest;
import com.zalbetra.project.model.enums.TicketAnswered;
import com.zalbetra.project.model.ticket.Ticket;
import com.zalbetra.project.model.ticket.TicketMessage;

import java.util.List;
import java.util.Optional;

public interface TicketService {

    void saveTicket(Ticket ticket, TicketSaveRequest ticketSaveRequest, TicketAnswered ticketAnswered);

    List<Ticket> findAllTicketWithUser();

    List<TicketMessage> findAllMessageByTicketId(Long ticketId);

    Optional<Ticket> findByIdAndUser(Long ticketId);

    TicketMessage saveMessage(Ticket ticket,TicketMessageRequest ticketMessageRequest);

}
