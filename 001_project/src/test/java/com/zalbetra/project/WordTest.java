/*
 * Tests keyword tracking against the result list in RESULTS. That list holds thirteen other sites,
 * then the tracked site's bags.html, then one more, so the tracked page is expected at rank 14 of
 * 15. track() signs up a user, stores a Google key pair, adds base() as a site and tracks WORD,
 * leaving token and urlId in fields that addWord() and the test body then use. Ranks are read back
 * through the word, chart and plan endpoints, while the repositories and JdbcTemplate look at or
 * age search rows directly. The refresh job is launched with a nanoTime-stamped parameter, so each
 * run is a new job instance.
 */
package com.zalbetra.project;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalbetra.project.model.enums.SearchStatus;
import com.zalbetra.project.repository.GoogleDataRepository;
import com.zalbetra.project.repository.SearchRepository;
import com.zalbetra.project.repository.WordRepository;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.batch.core.BatchStatus;
import org.springframework.batch.core.Job;
import org.springframework.batch.core.JobParametersBuilder;
import org.springframework.batch.core.launch.JobLauncher;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.jdbc.core.JdbcTemplate;

class WordTest extends ApiTestSupport {

    /**
     * Every RESULTS title contains this phrase, and each test tracks it.
     */
    private static final String WORD = "leather bags";

    @Autowired
    JobLauncher jobLauncher;
    @Autowired
    @Qualifier("jobRefreshWord")
    Job refreshWordJob;
    @Autowired
    SearchRepository searchRepository;
    @Autowired
    WordRepository wordRepository;
    @Autowired
    GoogleDataRepository googleDataRepository;
    @Autowired
    JdbcTemplate jdbc;

    /** Thirteen other sites rank before the tracked site's page for the word. */
    @BeforeAll
    static void index() {
        // RESULTS is static and is only filled while empty, so setting up the class again does not
        // append a second copy.
        if (RESULTS.isEmpty()) {
            for (int i = 1; i <= 13; i++) {
                RESULTS.add(new String[]{"http://shop" + i + ".example/bags", "Cheap " + WORD + " " + i});
            }
            // The fourteenth entry and the only one on base(); the level assertions expect 14 from
            // its position.
            RESULTS.add(new String[]{base() + "/bags.html", "Handmade " + WORD});
            RESULTS.add(new String[]{"http://shop14.example/bags", "More " + WORD});
        }
    }

    /**
     * Set by track() and read by addWord() and the tests; a second track() call overwrites both.
     */
    private String token;
    private long urlId;

    /** Signs up a user with a Google key pair and the tracked site, who then tracks WORD; answers the word's id. */
    private long track() {
        token = signUp(newEmail());
        // A random apiKey per user avoids apikey.is.exist, the refusal a repeated key gets in
        // googleKeysAreProbedStoredAndListed.
        call(HttpMethod.POST, "/googleData", token, Map.of("cx", "cx", "apiKey", UUID.randomUUID().toString()), HttpStatus.OK);
        urlId = call(HttpMethod.POST, "/url", token, Map.of("folderId", defaultFolder(token), "title", base()), HttpStatus.OK).path("id").asLong();
        return addWord(WORD);
    }

    private long addWord(String title) {
        call(HttpMethod.POST, "/word", token, Map.of("wordSaveRequests", List.of(wordRequest(urlId, title, 1))), HttpStatus.OK);
        // The word endpoint's answer is not used. Instead the id is found by scanning every stored
        // word for this site and title, and orElseThrow fails the test when none matches.
        return wordRepository.findAll().stream().filter(word -> word.getUrl().getId() == urlId && word.getTitle().equals(title))
                .findFirst().orElseThrow().getId();
    }

    private static Map<String, Object> wordRequest(long urlId, String title, long locationId) {
        // deviceId is always 1 here, so the device rule is tested with a map written out by hand.
        return Map.of("urlId", urlId, "title", title, "locationId", locationId, "deviceId", 1);
    }

    private static List<Double> levels(JsonNode chart) {
        // Flattens every level under avgChartSearchResponses into doubles, in response order.
        return chart.path("avgChartSearchResponses").findValues("level").stream().map(JsonNode::asDouble).collect(Collectors.toList());
    }

    @Test
    void googleKeysAreProbedStoredAndListed() {
        String token = signUp(newEmail());
        String key = UUID.randomUUID().toString();
        call(HttpMethod.POST, "/googleData", token, Map.of("cx", "cx", "apiKey", key), HttpStatus.OK);
        assertThat(call(HttpMethod.GET, "/googleData", token, null, HttpStatus.OK).findValuesAsText("apiKey")).containsExactly(key);
        refused(HttpMethod.POST, "/googleData", token, Map.of("cx", "cx", "apiKey", key), "apikey.is.exist");
        // REFUSED_KEY is expected to fail the probe made when a key is stored.
        refused(HttpMethod.POST, "/googleData", token, Map.of("cx", "cx", "apiKey", REFUSED_KEY), "cx.apikey.is.not.valid");
    }

    @Test
    void wordIsRankedPastTheFirstPageAndCountsAgainstThePlan() {
        long wordId = track();
        JsonNode word = call(HttpMethod.GET, "/word/url/" + urlId, token, null, HttpStatus.OK).path("content").get(0);
        // Thirteen entries come before the site's page in RESULTS, so its rank is 14 and its link
        // is bags.html.
        assertThat(word.path("level").asInt()).isEqualTo(14);
        assertThat(word.path("pageLink").asText()).isEqualTo(base() + "/bags.html");
        // After one tracked word, the plan's searchCount is expected to read 99.
        assertThat(call(HttpMethod.GET, "/plan/myPlan", token, null, HttpStatus.OK).path("searchCount").asInt()).isEqualTo(99);
        // All fifteen RESULTS entries are listed for the word.
        assertThat(call(HttpMethod.GET, "/word/siteListFromGoogle/" + wordId, token, null, HttpStatus.OK)).hasSize(15);
        assertThat(call(HttpMethod.GET, "/word/bestWord/" + urlId, token, null, HttpStatus.OK).findValuesAsText("title")).containsExactly(WORD);
        assertThat(call(HttpMethod.GET, "/location", token, null, HttpStatus.OK).findValuesAsText("code")).contains("IR");
        assertThat(call(HttpMethod.GET, "/device", token, null, HttpStatus.OK).findValuesAsText("code")).contains("desktop");
    }

    @Test
    void wordsAreCheckedAgainAndOnlyTheNewestSearchStays() {
        long wordId = track();
        // No RESULTS entry contains this title, so its level is 0.
        long missing = addWord("nowhere to be found");
        assertThat(call(HttpMethod.GET, "/word/" + wordId + "/url/" + urlId, token, null, HttpStatus.OK).findValuesAsText("level"))
                .containsExactlyInAnyOrder("14", "0");
        assertThat(call(HttpMethod.GET, "/word/refreshAll/domain/" + urlId, token, null, HttpStatus.OK).findValuesAsText("level"))
                .containsExactlyInAnyOrder("14", "0");
        // After refreshAll the word keeps one search that is not deleted, while its history below
        // still answers two entries.
        assertThat(searchRepository.findAllByWordAndDeletedFalse(wordRepository.findById(wordId).orElseThrow())).hasSize(1);
        assertThat(call(HttpMethod.GET, "/word/" + wordId, token, null, HttpStatus.OK).path("data")).hasSize(2);

        // Deleting the unmatched word leaves only WORD on the site.
        call(HttpMethod.DELETE, "/word/" + missing, token, null, HttpStatus.OK);
        assertThat(call(HttpMethod.GET, "/word/url/" + urlId, token, null, HttpStatus.OK).path("content").findValuesAsText("title")).containsExactly(WORD);
    }

    @Test
    void chartsAverageTheRanks() {
        long wordId = track();
        call(HttpMethod.GET, "/word/url/" + urlId, token, null, HttpStatus.OK);
        // With one search, each time grouping averages to that one rank, 14.0.
        for (String zone : List.of("DAY", "HOUR", "SECOND")) {
            JsonNode single = call(HttpMethod.GET, "/word/v2/singleChart?wordId=" + wordId + "&timeZoneStetRequest=" + zone + "&limit=5", token, null, HttpStatus.OK);
            assertThat(levels(single)).as(zone).containsExactly(14.0);
        }
        // One series, for the one word tracked on the site.
        assertThat(call(HttpMethod.GET, "/word/v2/multiChart?urlId=" + urlId + "&timeZoneStetRequest=DAY&limit=5", token, null, HttpStatus.OK)).hasSize(1);
        JsonNode folderChart = call(HttpMethod.GET, "/word/v2/chart/" + defaultFolder(token), token, null, HttpStatus.OK).get(0);
        assertThat(levels(folderChart)).containsExactly(14.0);
        // The unmatched word adds a rank of 0 to the pie and rate charts below.
        addWord("nowhere to be found");
        call(HttpMethod.GET, "/word/url/" + urlId, token, null, HttpStatus.OK);
        JsonNode pie = call(HttpMethod.GET, "/word/v2/chart/pie?urlId=" + urlId, token, null, HttpStatus.OK);
        // Rank 14 is outside the top three but within the top hundred, and the unmatched word
        // counts as not valid.
        assertThat(List.of(pie.path("top3").asInt(), pie.path("top100").asInt(), pie.path("noValid").asInt())).containsExactly(0, 1, 1);
        JsonNode rate = call(HttpMethod.GET, "/word/rate/chart/" + urlId, token, null, HttpStatus.OK);
        // Rank 14 falls in the '20' bucket and not in '10'.
        assertThat(rate.path("20").asInt()).isEqualTo(1);
        assertThat(rate.path("10").asInt()).isZero();
    }

    @Test
    void refreshJobChecksWordsNotSearchedTodayAndSkipsOnesThatFail() throws Exception {
        // This word's owner has their Google keys deleted next, so the job's search for this word
        // has no key to use.
        long failingWord = track();
        call(HttpMethod.GET, "/word/url/" + urlId, token, null, HttpStatus.OK);
        // Read before the second track() replaces token.
        long owner = call(HttpMethod.GET, "/user/me", token, null, HttpStatus.OK).path("id").asLong();
        googleDataRepository.deleteAll(googleDataRepository.findByCreatorId(owner));
        long wordId = track();
        call(HttpMethod.GET, "/word/url/" + urlId, token, null, HttpStatus.OK);
        // Dates both words' searches back a day, so the job treats neither as searched today.
        jdbc.update("update rates.search set created_at = created_at - interval '1 day' where word_id in (?, ?)", failingWord, wordId);

        assertThat(jobLauncher.run(refreshWordJob, new JobParametersBuilder().addString("date", "test " + System.nanoTime()).toJobParameters())
                .getStatus()).isEqualTo(BatchStatus.COMPLETED);
        // The second user's word gets a newest search marked BATCH, and the job still completes
        // even though the first word fails.
        assertThat(searchRepository.findTopByWord(wordRepository.findById(wordId).orElseThrow(), org.springframework.data.domain.Sort.by("id").descending())
                .orElseThrow().getStatus()).isEqualTo(SearchStatus.BATCH);
    }

    @Test
    void wordRulesAnswerWithTheirKeys() {
        long wordId = track();
        String other = signUp(newEmail());
        // Tracking the same title again for this site is refused.
        refused(HttpMethod.POST, "/word", token, Map.of("wordSaveRequests", List.of(wordRequest(urlId, WORD, 1))), "word.already.exists");
        refused(HttpMethod.POST, "/word", token, Map.of("wordSaveRequests", List.of(wordRequest(urlId, "other", 999))), "location.not.found");
        // A blank title fails request validation with 400 rather than answering a message key.
        call(HttpMethod.POST, "/word", token, Map.of("wordSaveRequests", List.of(wordRequest(urlId, " ", 1))), HttpStatus.BAD_REQUEST);
        refused(HttpMethod.POST, "/word", token, Map.of("wordSaveRequests", List.of(Map.of("urlId", urlId, "title", "other", "locationId", 1, "deviceId", 999))), "device.not.found");
        // Ten more requests on top of the word track() added; together they are refused with
        // api.key.is.not.enough.size.
        List<Map<String, Object>> eleven = new java.util.ArrayList<>();
        for (int i = 0; i < 10; i++) {
            eleven.add(wordRequest(urlId, "word " + i, 1));
        }
        refused(HttpMethod.POST, "/word", token, Map.of("wordSaveRequests", eleven), "api.key.is.not.enough.size");
        // Another user cannot reach this site's words or this word.
        refused(HttpMethod.GET, "/word/url/" + urlId, other, null, "url.not.found");
        refused(HttpMethod.GET, "/word/" + wordId, other, null, "word.not.found");
        refused(HttpMethod.DELETE, "/word/" + wordId, other, null, "word.not.found");
    }
}
