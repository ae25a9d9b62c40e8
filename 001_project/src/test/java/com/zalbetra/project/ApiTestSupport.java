package com.zalbetra.project;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalbetra.project.repository.CaptchaCodeRepository;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.internet.MimeMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Starts the whole application against the PostgreSQL database "test", with the mail received by
 * GreenMail and the outside servers (sites, search, gateway) answered by one HTTP server in the test.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
abstract class ApiTestSupport {

    static final GreenMail MAIL = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
    static final HttpServer SERVER;
    /** Pages of the test sites, by path. */
    static final Map<String, String> PAGES = new ConcurrentHashMap<>();
    private static final Pattern CODE = Pattern.compile("<b>(\\d+)</b>");

    static {
        MAIL.start();
        try {
            SERVER = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        SERVER.createContext("/", exchange -> {
            String page = PAGES.get(exchange.getRequestURI().getPath());
            reply(exchange, page == null ? 404 : 200, "text/html", page == null ? "" : page);
        });
        SERVER.start();
    }

    @Autowired
    TestRestTemplate rest;
    @Autowired
    ObjectMapper mapper;
    @Autowired
    CaptchaCodeRepository captchaCodeRepository;

    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) {
        registry.add("spring.datasource.url", () -> "jdbc:postgresql://127.0.0.1:5432/test");
        registry.add("spring.mail.port", () -> MAIL.getSmtp().getPort());
        registry.add("google.googleapis", () -> base() + "/customsearch/v1");
        registry.add("app.idpay.uri", () -> base() + "/gateway");
    }

    static String base() {
        return "http://127.0.0.1:" + SERVER.getAddress().getPort();
    }

    static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    /** Calls the application and checks the status; the body comes back as JSON (or null). */
    JsonNode call(HttpMethod method, String path, String token, Object body, HttpStatus expected) {
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (token != null) {
            headers.setBearerAuth(token);
        }
        ResponseEntity<String> response = rest.exchange(path, method, new HttpEntity<>(body, headers), String.class);
        assertThat(response.getStatusCode()).as("%s %s: %s", method, path, response.getBody()).isEqualTo(expected);
        if (!MediaType.APPLICATION_JSON.isCompatibleWith(response.getHeaders().getContentType())) {
            return null;
        }
        try {
            return mapper.readTree(response.getBody());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Checks that the call is refused with 400 and the rule's key. */
    void refused(HttpMethod method, String path, String token, Object body, String key) {
        assertThat(call(method, path, token, body, HttpStatus.BAD_REQUEST).path("message").asText()).isEqualTo(key);
    }

    /** A captcha handed to this test's IP, with the code read from its stored row. */
    Map<String, Object> captcha() {
        String id = rest.getForEntity("/captcha", byte[].class).getHeaders().getFirst("Captcha-Id");
        String code = captchaCodeRepository.findById(Long.valueOf(id)).orElseThrow().getCode();
        return Map.of("captchaId", id, "captchaParam", code);
    }

    /** The last verification code mailed to the address. */
    static String mailedCode(String email) {
        MimeMessage[] messages = MAIL.getReceivedMessagesForDomain(email);
        assertThat(messages).isNotEmpty();
        Matcher matcher = CODE.matcher(GreenMailUtil.getBody(messages[messages.length - 1]));
        assertThat(matcher.find()).isTrue();
        return matcher.group(1);
    }

    static String newEmail() {
        return UUID.randomUUID() + "@mail.example";
    }

    /** Registers and verifies a new user; returns its token. */
    String register(String email) {
        Map<String, Object> register = with(captcha(), "username", "tester", "email", email, "password", "secret1", "rePassword", "secret1");
        call(HttpMethod.POST, "/user", null, register, HttpStatus.OK);
        return call(HttpMethod.POST, "/user/verify", null, Map.of("email", email, "verifyCode", mailedCode(email)), HttpStatus.OK)
                .path("token").asText();
    }

    /** Registers, verifies and names a new user; returns its token. */
    String signUp(String email) {
        String token = register(email);
        call(HttpMethod.POST, "/user/update", token, Map.of("name", "Tester", "phoneNumber", "0912", "city", "TEHRAN", "job", "SEO"), HttpStatus.OK);
        return token;
    }

    /** The id of the signed-in user's folder "default". */
    long defaultFolder(String token) {
        return call(HttpMethod.GET, "/folder", token, null, HttpStatus.OK).get(0).path("id").asLong();
    }

    static Map<String, Object> with(Map<String, Object> base, Object... pairs) {
        Map<String, Object> map = new java.util.HashMap<>(base);
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
