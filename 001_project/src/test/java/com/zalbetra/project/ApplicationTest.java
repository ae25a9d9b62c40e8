/*
 * Checks that plans are listed without a token, including the codes FREE and PRO, while /folder
 * without a token is refused with 401 or 403.
 */
package com.zalbetra.project;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;

class ApplicationTest extends ApiTestSupport {

    @Test
    void plansAreListedWithoutTokenAndOtherEndpointsNeedOne() {
        JsonNode plans = call(HttpMethod.GET, "/plan", null, null, HttpStatus.OK);
        assertThat(plans.findValuesAsText("code")).contains("FREE", "PRO");

        assertThat(rest.getForEntity("/folder", String.class).getStatusCode())
                .isIn(HttpStatus.UNAUTHORIZED, HttpStatus.FORBIDDEN);
    }
}
