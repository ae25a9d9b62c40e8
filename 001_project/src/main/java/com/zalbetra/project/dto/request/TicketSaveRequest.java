/*
 * Carries the data for opening a ticket: a type id, a title, a message and an uploaded file. Null
 * and length checks apply only to the text and type fields.
 */
package com.zalbetra.project.dto.request;

import java.io.Serializable;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import lombok.Getter;

import org.springframework.web.multipart.MultipartFile;

@Getter
public class TicketSaveRequest implements Serializable {

    @NotNull(message = "{ticket.save.ticket.type.not.null}")
    private final Long ticketType;

    @NotNull(message = "{ticket.type.title.not.null}")
    @Size(min = 4, max = 20, message = "{ticket.save.title.size}")
    private final String title;

    @NotNull(message = "{ticket.save.message.not.null}")
    @Size(min = 30, max = 255, message = "{ticket.save.message.size}")
    private final String message;
    /**
     * The file carries no constraint, so a request without an upload still validates.
     */
    private final MultipartFile file;

    public TicketSaveRequest(final Long ticketType,
                             final String title,
                             final String message,
                             final MultipartFile file) {

        this.ticketType = ticketType;
        this.title = title;
        this.message = message;
        this.file = file;
    }
}
