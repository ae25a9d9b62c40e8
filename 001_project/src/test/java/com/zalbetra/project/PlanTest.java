/*
 * Buys the PRO plan through the gateway on the test HTTP server. buyAndReturn posts the purchase,
 * finds the new user's stored transaction and then calls /plan/verify the way the gateway's
 * redirect would, and the application checks the payment with the gateway, which answers
 * gatewayStatus. A test leaves gatewayStatus at 1 for an unpaid return or sets 100 for a paid one.
 * Because that field is static and shared with every test class, unpaid() puts it back after each
 * test.
 */
package com.zalbetra.project;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalbetra.project.model.Transaction;
import com.zalbetra.project.paymenthaytway.core.StatusType;
import com.zalbetra.project.repository.TransactionRepository;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;

class PlanTest extends ApiTestSupport {

    /**
     * Only compared with the Location header; it is never fetched, since redirects are not
     * followed.
     */
    private static final String SHOP = "http://shop.example/thanks";

    @Autowired
    TransactionRepository transactionRepository;

    @AfterEach
    void unpaid() {
        gatewayStatus = 1;
    }

    /**
     * Looks the id up in the public listing and fails with AssertionError when no plan has the
     * code PRO.
     */
    private long proPlan() {
        for (JsonNode plan : call(HttpMethod.GET, "/plan", null, null, HttpStatus.OK)) {
            if (plan.path("code").asText().equals("PRO")) {
                return plan.path("id").asLong();
            }
        }
        throw new AssertionError("no PRO plan");
    }

    /** Buys the PRO plan, then returns from the gateway; answers the stored transaction. */
    private Transaction buyAndReturn(String token) throws IOException {
        JsonNode bought = call(HttpMethod.POST, "/plan/buy", token, Map.of("planId", proPlan(), "redirect", SHOP), HttpStatus.OK);
        assertThat(bought.path("link").asText()).isEqualTo(base() + "/pay");
        long userId = call(HttpMethod.GET, "/user/me", token, null, HttpStatus.OK).path("id").asLong();
        // Scans every stored transaction; the user was just created, so its first transaction is
        // the one this purchase made.
        Transaction transaction = transactionRepository.findAll().stream()
                .filter(t -> t.getUserId() == userId)
                .findFirst().orElseThrow();
        // The PRO plan is expected to cost 500000.
        assertThat(transaction.getAmount()).isEqualTo(500000);
        // HttpURLConnection with redirects off lets the test see the 302 and its Location instead
        // of fetching the shop page.
        HttpURLConnection back = (HttpURLConnection) new URL(rest.getRootUri() + "/plan/verify?trackId="
                + transaction.getTrackId() + "&orderId=" + transaction.getOrderId()).openConnection();
        back.setInstanceFollowRedirects(false);
        assertThat(back.getResponseCode()).isEqualTo(HttpStatus.FOUND.value());
        assertThat(back.getHeaderField("Location")).isEqualTo(SHOP);
        // Read again because the verify call changes the stored status after the first read.
        return transactionRepository.findById(transaction.getId()).orElseThrow();
    }

    @Test
    void newUserHasTheFreePlan() {
        String token = signUp(newEmail());
        JsonNode plan = call(HttpMethod.GET, "/plan/myPlan", token, null, HttpStatus.OK);
        assertThat(plan.path("planName").asText()).isEqualTo("Free");
        assertThat(plan.path("searchCount").asInt()).isEqualTo(100);
    }

    @Test
    void unpaidReturnStoresTheStatusAndGivesNoPlan() throws IOException {
        String token = signUp(newEmail());
        assertThat(buyAndReturn(token).getStatusTransaction().getCode()).isEqualTo(StatusType.PAYMENT_NOT_MADE);
        assertThat(call(HttpMethod.GET, "/plan/myPlan", token, null, HttpStatus.OK).path("planName").asText()).isEqualTo("Free");
    }

    @Test
    void paidReturnGivesTheBoughtPlan() throws IOException {
        String token = signUp(newEmail());
        // The gateway status 100 is expected to count as approved.
        gatewayStatus = 100;
        assertThat(buyAndReturn(token).getStatusTransaction().getCode()).isEqualTo(StatusType.PAYMENT_IS_APPROVED);
        JsonNode plan = call(HttpMethod.GET, "/plan/myPlan", token, null, HttpStatus.OK);
        assertThat(plan.path("planName").asText()).isEqualTo("Pro");
        // 1100 searches, 1000 more than the 100 of the Free plan in newUserHasTheFreePlan.
        assertThat(plan.path("searchCount").asInt()).isEqualTo(1100);
    }

    @Test
    void planRulesAnswerWithTheirKeys() {
        String token = signUp(newEmail());
        refused(HttpMethod.POST, "/plan/buy", token, Map.of("planId", 999, "redirect", SHOP), "plan.not.found");
        // Sent without a token, so the return endpoint answers with its rule key rather than an
        // authentication failure.
        refused(HttpMethod.GET, "/plan/verify?trackId=none&orderId=none", null, null, "transaction.not.found");
    }
}
