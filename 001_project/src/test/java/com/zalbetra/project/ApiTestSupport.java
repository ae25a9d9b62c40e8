/*
 * Starts one shared environment when the class is initialised, before Spring reads settings. It
 * empties the database schema, starts a GreenMail SMTP server and starts one in-process HTTP
 * server with three contexts: site pages from PAGES, search results from RESULTS, and a payment
 * gateway answering with gatewayStatus. settings points the application's datasource, mail port,
 * search URL and gateway URL at these servers. The helpers build on each other: register takes a
 * captcha whose code is read from its stored row, posts the user, reads the mailed code and
 * verifies to get a token, and signUp adds the profile. All test classes share the database and
 * these static fields, so each test works with fresh users under random addresses.
 */
package com.zalbetra.project;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalbetra.project.job.ScheduleUrlDetails;
import com.zalbetra.project.repository.CaptchaCodeRepository;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.mail.internet.MimeMessage;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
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

    /** Emptied at the start of each run; the application creates its tables again. */
    static final String DATABASE = "jdbc:postgresql://127.0.0.1:5432/test";
    /**
     * Port 0 asks for a free port; settings hands the application whatever port the SMTP server
     * reports.
     */
    static final GreenMail MAIL = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
    /**
     * Final and assigned only in the static block, so each failure there must throw rather than
     * leave it unset.
     */
    static final HttpServer SERVER;
    /** Pages of the test sites, by path. */
    static final Map<String, String> PAGES = new ConcurrentHashMap<>();
    /** The search index: each entry a result link and its title. */
    static final List<String[]> RESULTS = new CopyOnWriteArrayList<>();
    /** The key the search refuses, as for a key past its quota. */
    static final String REFUSED_KEY = "refused-key";
    /** The status the gateway answers to a verify; 1 is "payment not made". */
    static volatile int gatewayStatus = 1;
    /**
     * Takes the first run of digits in bold; mailedCode returns group 1, the digits alone.
     */
    private static final Pattern CODE = Pattern.compile("<b>(\\d+)</b>");

    static {
        // CASCADE drops the tables and anything depending on them; the failure is rethrown
        // unchecked because a static initialiser cannot throw SQLException, and that fails the
        // class before any test runs.
        try (Connection connection = DriverManager.getConnection(DATABASE, "postgres", "")) {
            connection.createStatement().execute("DROP SCHEMA IF EXISTS rates CASCADE");
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // Started here so the port exists by the time settings reads it.
        MAIL.start();
        try {
            // Binds an ephemeral port on the loopback address; backlog 0 leaves the queue length
            // to the system.
            SERVER = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // HttpServer routes each request to the context with the longest matching path prefix, so
        // "/" gets every path outside the two contexts below; a path with no PAGES entry gets 404
        // and an empty body.
        SERVER.createContext("/", exchange -> {
            String page = PAGES.get(exchange.getRequestURI().getPath());
            reply(exchange, page == null ? 404 : 200, "text/html", page == null ? "" : page);
        });
        SERVER.createContext("/customsearch/v1", ApiTestSupport::search);
        // A path ending in "/request.json" is treated as creating a payment and answered with a
        // random id and a link to base() + "/pay"; any other path is treated as a verify and
        // answered with gatewayStatus and the trackId echoed from the request's JSON body.
        SERVER.createContext("/gateway", exchange -> {
            JsonNode body = new ObjectMapper().readTree(exchange.getRequestBody());
            String answer = exchange.getRequestURI().getPath().endsWith("/request.json")
                    ? "{\"id\":\"" + UUID.randomUUID() + "\",\"link\":\"" + base() + "/pay\"}"
                    : "{\"status\":" + gatewayStatus + ",\"trackId\":\"" + body.path("trackId").asText() + "\"}";
            reply(exchange, 200, "application/json", answer);
        });
        // No executor is set, so requests are handled one at a time on the server's own thread.
        SERVER.start();
    }

    /** The tests run the batch jobs themselves. */
    @MockBean
    ScheduleUrlDetails schedule;
    @Autowired
    TestRestTemplate rest;
    @Autowired
    ObjectMapper mapper;
    @Autowired
    CaptchaCodeRepository captchaCodeRepository;

    /**
     * The suppliers are read when the context starts, after the static block has started both
     * servers; these values override the application's own configuration.
     */
    @DynamicPropertySource
    static void settings(DynamicPropertyRegistry registry) {
        registry.add("spring.datasource.url", () -> DATABASE);
        registry.add("spring.mail.port", () -> MAIL.getSmtp().getPort());
        registry.add("google.googleapis", () -> base() + "/customsearch/v1");
        registry.add("app.idpay.uri", () -> base() + "/gateway");
    }

    /** Answers like the Custom Search API: ten results from the 1-based offset start. */
    private static void search(HttpExchange exchange) throws IOException {
        // Splits the raw query on "&" and each pair on its first "="; values are URL-decoded as
        // UTF-8, and a name without "=" maps to "".
        Map<String, String> query = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8));
        }
        // A missing or empty cx or key is answered with 400 before the key is compared.
        if (query.getOrDefault("cx", "").isEmpty() || query.getOrDefault("key", "").isEmpty()) {
            reply(exchange, 400, "application/json", "{}");
            return;
        }
        if (query.get("key").equals(REFUSED_KEY)) {
            reply(exchange, 403, "application/json", "{}");
            return;
        }
        // Keeps RESULTS order and matches q against the title only, not the link.
        List<String[]> found = RESULTS.stream().filter(result -> result[1].contains(query.get("q"))).collect(Collectors.toList());
        // start is 1-based in the request; e.g. start=11 gives index 10.
        int start = Integer.parseInt(query.get("start")) - 1;
        StringBuilder items = new StringBuilder();
        // At most ten items; with 23 matches and start=21 the loop runs for 20, 21 and 22. A start
        // past the last match gives no items, and the body is "{}" with no items field.
        for (int i = start; i < Math.min(start + 10, found.size()); i++) {
            // displayLink repeats the link; the JSON is joined as text, with a comma before every
            // item after the first.
            items.append(items.length() == 0 ? "" : ",").append("{\"link\":\"").append(found.get(i)[0])
                    .append("\",\"title\":\"").append(found.get(i)[1]).append("\",\"displayLink\":\"").append(found.get(i)[0]).append("\"}");
        }
        reply(exchange, 200, "application/json", items.length() == 0 ? "{}" : "{\"items\":[" + items + "]}");
    }

    /**
     * Uses the port the server actually bound, so it is only valid once the static block has
     * created SERVER.
     */
    static String base() {
        return "http://127.0.0.1:" + SERVER.getAddress().getPort();
    }

    static void reply(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpExchange that no body follows; the Content-Type header has to
        // be set first because sendResponseHeaders sends the headers.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            exchange.getResponseBody().write(bytes);
        }
        // Closing ends the exchange; the server never answers it otherwise.
        exchange.close();
    }

    /** Calls the application and checks the status; the body comes back as JSON (or null). */
    JsonNode call(HttpMethod method, String path, String token, Object body, HttpStatus expected) {
        // The JSON content type is sent even when body is null, e.g. for GET.
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        if (token != null) {
            headers.setBearerAuth(token);
        }
        ResponseEntity<String> response = rest.exchange(path, method, new HttpEntity<>(body, headers), String.class);
        // The failure message carries the method, path and response body, so a wrong status shows
        // the application's error.
        assertThat(response.getStatusCode()).as("%s %s: %s", method, path, response.getBody()).isEqualTo(expected);
        // Returns null for any other or missing content type, so callers reading fields expect a
        // JSON answer.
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
        // path gives "" when message is absent, which then fails the comparison instead of
        // throwing.
        assertThat(call(method, path, token, body, HttpStatus.BAD_REQUEST).path("message").asText()).isEqualTo(key);
    }

    /** A captcha handed to this test's IP, with the code read from its stored row. */
    Map<String, Object> captcha() {
        // The code is taken from the repository by the id in the Captcha-Id header, because the
        // image itself is not read; the map's keys are the request field names, so with() can
        // merge it into a body.
        String id = rest.getForEntity("/captcha", byte[].class).getHeaders().getFirst("Captcha-Id");
        String code = captchaCodeRepository.findById(Long.valueOf(id)).orElseThrow().getCode();
        return Map.of("captchaId", id, "captchaParam", code);
    }

    /** The last verification code mailed to the address. */
    static String mailedCode(String email) {
        // The whole address is passed as the domain; the last message is taken, so after a
        // password reset the reset code wins over the registration code.
        MimeMessage[] messages = MAIL.getReceivedMessagesForDomain(email);
        assertThat(messages).isNotEmpty();
        Matcher matcher = CODE.matcher(GreenMailUtil.getBody(messages[messages.length - 1]));
        assertThat(matcher.find()).isTrue();
        return matcher.group(1);
    }

    static String newEmail() {
        // A random local part keeps each user new in the shared database.
        return UUID.randomUUID() + "@mail.example";
    }

    /** Registers and verifies a new user; returns its token. */
    String register(String email) {
        // The password "secret1" is what UserTest later expects to stop working after a reset.
        Map<String, Object> register = with(captcha(), "username", "tester", "email", email, "password", "secret1", "rePassword", "secret1");
        call(HttpMethod.POST, "/user", null, register, HttpStatus.OK);
        return call(HttpMethod.POST, "/user/verify", null, Map.of("email", email, "verifyCode", mailedCode(email)), HttpStatus.OK)
                .path("token").asText();
    }

    /** Registers, verifies and names a new user; returns its token. */
    String signUp(String email) {
        String token = register(email);
        // The city and job are codes; SiteTest shows that a user without this step is refused when
        // adding a site.
        call(HttpMethod.POST, "/user/update", token, Map.of("name", "Tester", "phoneNumber", "0912", "city", "TEHRAN", "job", "SEO"), HttpStatus.OK);
        return token;
    }

    /** The id of the signed-in user's folder "default". */
    long defaultFolder(String token) {
        // Takes the first listed folder, which for a new user is its only one, "default".
        return call(HttpMethod.GET, "/folder", token, null, HttpStatus.OK).get(0).path("id").asLong();
    }

    static Map<String, Object> with(Map<String, Object> base, Object... pairs) {
        // Copies into a HashMap because Map.of results cannot be changed; pairs alternate key and
        // value, and a later key overwrites, e.g. with(captcha(), "captchaParam", "WRONG")
        // replaces the real code.
        Map<String, Object> map = new HashMap<>(base);
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
