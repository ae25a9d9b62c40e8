/*
 * Manages support tickets and their message threads for the logged-in user, who is taken from
 * SecurityUtil.getCurrentUser on each call. Opening a ticket resolves its type, saves the ticket
 * and then saves the first message pointing at it. A reply adds a message and sets the ticket back
 * to OPEN. Reads only match tickets created by the current user.
 */
package com.zalbetra.project.service.ticket;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.dto.request.TicketMessageRequest;
import com.zalbetra.project.dto.request.TicketSaveRequest;
import com.zalbetra.project.model.enums.TicketAnswered;
import com.zalbetra.project.model.enums.TicketStatus;
import com.zalbetra.project.model.ticket.Ticket;
import com.zalbetra.project.model.ticket.TicketMessage;
import com.zalbetra.project.model.ticket.TicketType;
import com.zalbetra.project.repository.TicketMessageRepository;
import com.zalbetra.project.repository.TicketRepository;
import com.zalbetra.project.repository.TicketTypeRepository;

import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static com.zalbetra.project.config.SecurityUtil.getCurrentUser;

@Service
@AllArgsConstructor
public class TicketServiceImpl implements TicketService{

    private final TicketRepository ticketRepository;
    private final TicketTypeRepository ticketTypeRepository;
    private final TicketMessageRepository ticketMessageRepository;

    @Transactional
    @Override
    public void saveTicket(Ticket ticket, TicketSaveRequest ticketSaveRequest, TicketAnswered ticketAnswered) {
        // An unknown type id throws before anything is saved.
        TicketType ticketType = ticketTypeRepository.findById(ticketSaveRequest.getTicketType()).orElseThrow(() -> new RuleException(ErrorMessage.error("Ticket.type.not.found")));
        ticket.setType(ticketType);
        // The ticket is saved before its message so that the message refers to a stored row.
        ticketRepository.save(ticket);
        // The first message takes ticketAnswered from the caller, while saveMessage always uses
        // USER.
        TicketMessage ticketMessage = TicketMessage.builder()
                .creator(getCurrentUser())
                .messages(ticketSaveRequest.getMessage())
                .ticket(ticket)
                .ticketAnswered(ticketAnswered)
                .build();
        ticketMessageRepository.save(ticketMessage);
    }

    @Override
    public List<Ticket> findAllTicketWithUser() {
        return ticketRepository.findAllByCreator(getCurrentUser());
    }

    @Override
    public List<TicketMessage> findAllMessageByTicketId(Long ticketId) {
        // Matching on id and creator together means that another user's ticket throws the same
        // not-found error as a missing one.
        Ticket ticket = ticketRepository.findByIdAndCreator(ticketId,getCurrentUser()).orElseThrow(()-> new RuleException(ErrorMessage.error("ticket.not.found")));
        return ticketMessageRepository.findAllByTicket(ticket);
    }

    @Override
    public Optional<Ticket> findByIdAndUser(Long ticketId) {
        // Returns empty both for a missing id and for another user's ticket.
        return ticketRepository.findByIdAndCreator(ticketId,getCurrentUser());
    }

    @Transactional
    @Override
    public TicketMessage saveMessage(Ticket ticket, TicketMessageRequest ticketMessageRequest) {
        TicketMessage ticketMessage = TicketMessage.builder()
                .messages(ticketMessageRequest.getMessage())
                .ticket(ticket)
                .creator(getCurrentUser())
                .ticketAnswered(TicketAnswered.USER)
                .build();
        // Every reply sets the status to OPEN. Only the message is saved, so the status change
        // reaches the database only if ticket is a managed entity in this transaction.
        ticket.setStatus(TicketStatus.OPEN);
        return ticketMessageRepository.save(ticketMessage);
    }
}
