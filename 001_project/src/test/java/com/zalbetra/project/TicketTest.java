/*
 * Tests tickets and notifications through the API. openTicket posts a ticket and reads its id back
 * as the first entry of /tickets, which for a new user is the only ticket. Notifications are saved
 * straight through the repository, one disabled a day from now and one a day ago, and
 * /notification is expected to list only the first. Random titles keep that check apart from
 * notifications other tests leave behind.
 */
package com.zalbetra.project;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalbetra.project.model.Notification;
import com.zalbetra.project.repository.NotificationRepository;

import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;

class TicketTest extends ApiTestSupport {

    private static final String MESSAGE = "The rank of my site did not change since yesterday.";

    @Autowired
    NotificationRepository notificationRepository;

    private long openTicket(String token) {
        // Type 1 is expected to exist; ticketRulesAnswerWithTheirKeys shows type 999 refused.
        call(HttpMethod.POST, "/tickets", token, Map.of("ticketType", 1, "title", "Ranks", "message", MESSAGE), HttpStatus.OK);
        return call(HttpMethod.GET, "/tickets", token, null, HttpStatus.OK).get(0).path("ticketId").asLong();
    }

    @Test
    void ticketIsOpenedListedReadAndAnswered() {
        String token = signUp(newEmail());
        long ticket = openTicket(token);
        JsonNode tickets = call(HttpMethod.GET, "/tickets", token, null, HttpStatus.OK);
        assertThat(tickets.findValuesAsText("title")).containsExactly("Ranks");
        assertThat(tickets.findValuesAsText("ticketStatus")).containsExactly("OPEN");

        // The reply is added to the ticket, which then lists both messages in any order.
        call(HttpMethod.POST, "/tickets/saveMessage", token, Map.of("ticketId", ticket, "message", "The rank is still the same today, sadly."), HttpStatus.OK);
        assertThat(call(HttpMethod.GET, "/tickets/" + ticket, token, null, HttpStatus.OK).findValuesAsText("message"))
                .containsExactlyInAnyOrder(MESSAGE, "The rank is still the same today, sadly.");
    }

    @Test
    void liveNotificationsAreListed() {
        String live = UUID.randomUUID().toString();
        String past = UUID.randomUUID().toString();
        // 86400000 ms is 24 hours, so one title is still live and the other expired a day ago.
        notificationRepository.save(Notification.builder().title(live).message("m").disableDate(new Date(System.currentTimeMillis() + 86400000)).build());
        notificationRepository.save(Notification.builder().title(past).message("m").disableDate(new Date(System.currentTimeMillis() - 86400000)).build());
        assertThat(call(HttpMethod.GET, "/notification", signUp(newEmail()), null, HttpStatus.OK).findValuesAsText("title"))
                .contains(live).doesNotContain(past);
    }

    @Test
    void ticketRulesAnswerWithTheirKeys() {
        String token = signUp(newEmail());
        long ticket = openTicket(token);
        String other = signUp(newEmail());
        // Another user gets ticket.not.found both for reading and for replying.
        refused(HttpMethod.GET, "/tickets/" + ticket, other, null, "ticket.not.found");
        refused(HttpMethod.POST, "/tickets/saveMessage", other, Map.of("ticketId", ticket, "message", "This ticket is not mine to answer at all."), "ticket.not.found");
        // The key starts with a capital letter, as the test expects it from the application.
        refused(HttpMethod.POST, "/tickets", token, Map.of("ticketType", 999, "title", "Ranks", "message", MESSAGE), "Ticket.type.not.found");
    }
}
