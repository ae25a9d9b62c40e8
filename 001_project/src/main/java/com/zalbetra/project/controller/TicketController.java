/*
 * Handles support tickets for the signed-in user: opening a ticket, listing tickets, reading one
 * ticket's message thread and adding a message. New tickets are built here with status OPEN and
 * the current user as creator. They are then handed to TicketService together with the original
 * request and TicketAnswered.USER. Reading a thread and posting a message both resolve the ticket
 * through findByIdAndUser and fail with ticket.not.found when it returns empty. Posting is refused
 * when the ticket's status is CLOSE.
 */
package com.zalbetra.project.controller;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.config.SecurityUtil;
import com.zalbetra.project.dto.request.TicketMessageRequest;
import com.zalbetra.project.dto.request.TicketSaveRequest;
import com.zalbetra.project.dto.response.TicketMessageResponse;
import com.zalbetra.project.dto.response.TicketResponse;
import com.zalbetra.project.model.enums.TicketAnswered;
import com.zalbetra.project.model.enums.TicketStatus;
import com.zalbetra.project.model.ticket.Ticket;
import com.zalbetra.project.model.ticket.TicketMessage;
import com.zalbetra.project.service.ticket.TicketService;

import java.util.List;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/tickets")
@CrossOrigin(origins = "*", allowedHeaders = "*")
public class TicketController {

    private final TicketService ticketService;

    public TicketController(final TicketService ticketService) {
        this.ticketService = ticketService;
    }

    @PostMapping
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<?> saveTicket(@RequestBody @Valid TicketSaveRequest ticketSaveRequest) {
        Ticket ticket = convertTicketRequestToTicket(ticketSaveRequest);
        // The request is passed along with the built Ticket because the Ticket carries only
        // status, creator and title; the remaining request fields are left to the service.
        ticketService.saveTicket(ticket, ticketSaveRequest, TicketAnswered.USER);
        return ResponseEntity.ok().build();
    }

    @GetMapping
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<List<TicketResponse>> getAllTicket() {
        List<Ticket> allTicketWithUser = ticketService.findAllTicketWithUser();
        return ResponseEntity.ok(createTicketResponse(allTicketWithUser));
    }

    @GetMapping("/{ticketId}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<List<TicketMessageResponse>> getAllTicket(@PathVariable Long ticketId) {
        Ticket ticket = ticketService.findByIdAndUser(ticketId).orElseThrow(() -> new RuleException(ErrorMessage.error("ticket.not.found")));
        List<TicketMessage> ticketMessages = ticketService.findAllMessageByTicketId(ticket.getId());

        List<TicketMessageResponse> collect = ticketMessages.stream().map(res ->
                TicketMessageResponse.builder()
                        .id(res.getId())
                        .message(res.getMessages())
                        .createdAt(res.getCreatedAt())
                        .status(res.getTicketAnswered().name())
                        .build()
        ).collect(Collectors.toList());

        return ResponseEntity.ok(collect);
    }

    @PostMapping("/saveMessage")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<?> saveMessage(@RequestBody @Valid TicketMessageRequest ticketMessageRequest) {
        Ticket ticket = ticketService.findByIdAndUser(ticketMessageRequest.getTicketId()).orElseThrow(() -> new RuleException(ErrorMessage.error("ticket.not.found")));

        // Only a CLOSE status blocks new messages; any other status, including OPEN, lets the
        // message through.
        if (ticket.getStatus().equals(TicketStatus.CLOSE)) {
            throw new RuleException(ErrorMessage.error("ticket.close"));
        }

        TicketMessage ticketMessage = ticketService.saveMessage(ticket, ticketMessageRequest);

        // The response body is the id of the message the service returned.
        return ResponseEntity.ok(ticketMessage.getId());
    }

    private List<TicketResponse> createTicketResponse(List<Ticket> allTicketWithUser) {
        return allTicketWithUser.stream().map(res -> TicketResponse.builder()
                .ticketStatus(res.getStatus().name())
                .ticketId(res.getId())
                .createdAt(res.getCreatedAt())
                .title(res.getTitle())
                .build()
        ).collect(Collectors.toList());
    }

    /**
     * Builds the unsaved Ticket: the status is fixed to OPEN and the creator comes from the
     * security context, not from the request body.
     */
    private Ticket convertTicketRequestToTicket(TicketSaveRequest ticketSaveRequest) {
        return Ticket.builder()
                .status(TicketStatus.OPEN)
                .creator(SecurityUtil.getCurrentUser())
                .title(ticketSaveRequest.getTitle())
                .build();
    }
}
