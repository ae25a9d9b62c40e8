/*
 * Carries a message for a ticket along with the ticket's id, and can be built through the Lombok
 * builder or the constructor.
 */
package com.zalbetra.project.dto.request;

import java.io.Serializable;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class TicketMessageRequest implements Serializable {

    @NotNull(message = "{ticket.save.message.not.null}")
    @Size(min = 30, max = 255, message = "{ticket.save.message.size}")
    private final String message;

    @NotNull(message = "{ticket.id.not.null}")
    private final Long ticketId;

    public TicketMessageRequest(final String message, final Long ticketId) {
        this.message = message;
        this.ticketId = ticketId;
    }
}
