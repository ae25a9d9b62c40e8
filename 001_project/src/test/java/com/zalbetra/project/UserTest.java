/*
 * Exercises the account endpoints through the call() and refused() helpers, using JdbcTemplate to
 * read or age rows in rates.temp_user directly. Registration needs a captcha and leaves a pending
 * record. That record becomes an account only after /user/verify accepts the code read from the
 * test mailbox. Verify and login both answer a token that later calls send. Each test starts from
 * newEmail(), so the tests' accounts do not collide.
 */
package com.zalbetra.project;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.jdbc.core.JdbcTemplate;

class UserTest extends ApiTestSupport {

    /**
     * Used to read and rewrite rates.temp_user rows that no endpoint exposes.
     */
    @Autowired
    JdbcTemplate jdbc;

    @Test
    void registerVerifyLoginAndMe() {
        String email = newEmail();
        call(HttpMethod.POST, "/user", null, with(captcha(), "username", "ann", "email", email, "password", "pw1", "rePassword", "pw1"), HttpStatus.OK);
        // The pending record must not hold the password as typed.
        assertThat(jdbc.queryForObject("select password from rates.temp_user where email = ?", String.class, email)).isNotEqualTo("pw1");
        // The code is taken from the mail sent to this address, and verification answers a token.
        JsonNode verified = call(HttpMethod.POST, "/user/verify", null, Map.of("email", email, "verifyCode", mailedCode(email)), HttpStatus.OK);
        assertThat(verified.path("token").asText()).isNotEmpty();

        String token = call(HttpMethod.POST, "/user/login", null, with(captcha(), "email", email, "password", "pw1"), HttpStatus.OK)
                .path("token").asText();
        JsonNode me = call(HttpMethod.GET, "/user/me", token, null, HttpStatus.OK);
        assertThat(me.path("email").asText()).isEqualTo(email);
        // A new account starts on the Free plan with one folder, titled default.
        assertThat(me.path("planName").asText()).isEqualTo("Free");
        assertThat(call(HttpMethod.GET, "/folder", token, null, HttpStatus.OK).findValuesAsText("title")).containsExactly("default");
    }

    @Test
    void updateSetsProfileByCodes() {
        String token = signUp(newEmail());
        // The name, city and job checked here are the ones signUp() leaves, read back through
        // /user/me.
        JsonNode me = call(HttpMethod.GET, "/user/me", token, null, HttpStatus.OK);
        assertThat(me.path("name").asText()).isEqualTo("Tester");
        assertThat(me.path("city").asText()).isEqualTo("Tehran");
        assertThat(me.path("job").asText()).isEqualTo("SEO");
    }

    @Test
    void passwordIsResetInTwoSteps() {
        String email = newEmail();
        signUp(email);
        // Step one mails a code; step two takes that code with the new password twice and answers
        // a token.
        call(HttpMethod.POST, "/user/changePasswordStep1", null, with(captcha(), "email", email), HttpStatus.OK);
        Map<String, Object> step2 = Map.of("email", email, "verifyCode", mailedCode(email), "password", "new1", "rePassword", "new1");
        assertThat(call(HttpMethod.POST, "/user/changePasswordStep2", null, step2, HttpStatus.OK).path("token").asText()).isNotEmpty();

        call(HttpMethod.POST, "/user/login", null, with(captcha(), "email", email, "password", "new1"), HttpStatus.OK);
        // After the reset a login with 'secret1' is refused with user.not.found, while 'new1'
        // works.
        refused(HttpMethod.POST, "/user/login", null, with(captcha(), "email", email, "password", "secret1"), "user.not.found");

        // A second reset request mails a fresh code. Five wrong codes then use up the tries, so
        // the sixth attempt is refused with verify.code.try.count even though it carries the
        // mailed code.
        call(HttpMethod.POST, "/user/changePasswordStep1", null, with(captcha(), "email", email), HttpStatus.OK);
        for (int i = 0; i < 5; i++) {
            // with() replaces only verifyCode in the step-two map.
            refused(HttpMethod.POST, "/user/changePasswordStep2", null, with(step2, "verifyCode", "1234567"), "verify.code.not.valid");
        }
        refused(HttpMethod.POST, "/user/changePasswordStep2", null, with(step2, "verifyCode", mailedCode(email)), "verify.code.try.count");
    }

    @Test
    void captchaIsRefusedWhenWrongOrReused() {
        String email = newEmail();
        Map<String, Object> body = Map.of("username", "bob", "email", email, "password", "pw", "rePassword", "pw");
        // The body carries no captcha fields at all.
        refused(HttpMethod.POST, "/user", null, body, "captcha.not.valid");
        Map<String, Object> captcha = captcha();
        // The wrong answer spends this captcha id, so the right answer for the same id is refused
        // next.
        refused(HttpMethod.POST, "/user", null, with(body, "captchaId", captcha.get("captchaId"), "captchaParam", "WRONG"), "captcha.not.valid");
        refused(HttpMethod.POST, "/user", null, with(body, "captchaId", captcha.get("captchaId"), "captchaParam", captcha.get("captchaParam")), "captcha.not.valid");
        // None of the refused registrations sends mail.
        assertThat(MAIL.getReceivedMessagesForDomain(email)).isEmpty();
    }

    @Test
    void accountRulesAnswerWithTheirKeys() {
        String email = newEmail();
        refused(HttpMethod.POST, "/user", null, with(captcha(), "username", "c", "email", email, "password", "a", "rePassword", "b"), "password.not.match");
        call(HttpMethod.POST, "/user", null, with(captcha(), "username", "c", "email", email, "password", "a", "rePassword", "a"), HttpStatus.OK);
        // One wrong code stays under the limit, so the right code still verifies below.
        refused(HttpMethod.POST, "/user/verify", null, Map.of("email", email, "verifyCode", "1234567"), "verify.code.not.valid");
        String token = call(HttpMethod.POST, "/user/verify", null, Map.of("email", email, "verifyCode", mailedCode(email)), HttpStatus.OK).path("token").asText();
        // The address counts as taken once it is verified.
        refused(HttpMethod.POST, "/user", null, with(captcha(), "username", "c", "email", email, "password", "a", "rePassword", "a"), "email.is.exist");
        refused(HttpMethod.POST, "/user/login", null, with(captcha(), "email", email, "password", "wrong"), "user.not.found");
        // Profile updates check job and city against known codes, and an unknown value in either
        // answers its own key.
        refused(HttpMethod.POST, "/user/update", token, Map.of("name", "N", "phoneNumber", "1", "city", "TEHRAN", "job", "NOPE"), "job.not.found");
        refused(HttpMethod.POST, "/user/update", token, Map.of("name", "N", "phoneNumber", "1", "city", "NOPE", "job", "SEO"), "city.not.found");
        // Without a token /user/me is refused, and either 401 or 403 is accepted.
        assertThat(rest.getForEntity("/user/me", String.class).getStatusCode()).isIn(HttpStatus.UNAUTHORIZED, HttpStatus.FORBIDDEN);

        String guessed = newEmail();
        call(HttpMethod.POST, "/user", null, with(captcha(), "username", "g", "email", guessed, "password", "a", "rePassword", "a"), HttpStatus.OK);
        // Five wrong codes lock this pending registration, so the mailed code fails too.
        for (int i = 0; i < 5; i++) {
            refused(HttpMethod.POST, "/user/verify", null, Map.of("email", guessed, "verifyCode", "1234567"), "verify.code.not.valid");
        }
        refused(HttpMethod.POST, "/user/verify", null, Map.of("email", guessed, "verifyCode", mailedCode(guessed)), "verify.code.try.count");

        String late = newEmail();
        call(HttpMethod.POST, "/user", null, with(captcha(), "username", "d", "email", late, "password", "a", "rePassword", "a"), HttpStatus.OK);
        // Moves the pending record's expire_date a minute into the past, so even the correct
        // mailed code is refused as expired.
        jdbc.update("update rates.temp_user set expire_date = now() - interval '1 minute' where email = ?", late);
        refused(HttpMethod.POST, "/user/verify", null, Map.of("email", late, "verifyCode", mailedCode(late)), "verify.code.expire.date");
    }
}
