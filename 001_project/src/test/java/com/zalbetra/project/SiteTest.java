/*
 * Drives the site-analysis endpoints end to end against a small fixed website: @BeforeAll fills
 * the static PAGES map with a home page, four linked pages and a sitemap, and each test signs up a
 * fresh user, adds base() as a site and reads back what the server recorded. The helpers chain
 * together: addSite() answers the site id, scores() lists the site's analysed pages, and pageId()
 * picks one page's urlDetailId out of that list by title. The home page and a single posted page
 * are expected to be analysed at once. Pages posted in bulk or found through a sitemap are only
 * scored after runUrlDetailsJob() launches the batch job. PAGES is static, so a test that alters a
 * page must restore it.
 */
package com.zalbetra.project;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.zalbetra.project.repository.NotValidUrlSiteMapRepository;

import java.util.List;
import java.util.Map;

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

class SiteTest extends ApiTestSupport {

    /**
     * Home page fixture whose parts the assertions count. It has four anchors (/a.html, /b.html,
     * other.example and '#'), one relative and one absolute image, both with alt text,
     * description, author and canonical tags, an hreflang 'fa' alternate and a footer. The newline
     * inside the paragraph must still let 'made' and 'by' come out as separate words.
     */
    private static final String HOME = "<html><head><title>Leather Shop</title><meta charset='utf-8'>"
            + "<meta name='description' content='Handmade leather bags'><meta name='author' content='Ann'>"
            + "<link rel='canonical' href='/'><link rel='alternate' hreflang='fa' href='/fa/'></head>"
            + "<body><header>Shop</header><nav>Menu</nav><h1>Leather bags</h1><p>Bags made\nby hand.</p>"
            + "<a href='/a.html'>A</a><a href='/b.html'>B</a><a href='http://other.example/'>Other</a><a href='#'>Top</a>"
            + "<img src='/bag.png' alt='A brown bag' width='10' height='10'><img src='http://cdn.example/belt.png' alt='A black belt'>"
            + "<footer>Contact</footer></body></html>";

    @Autowired
    JobLauncher jobLauncher;
    @Autowired
    @Qualifier("jobUrlDetails")
    Job urlDetailsJob;
    @Autowired
    NotValidUrlSiteMapRepository notValidUrlSiteMapRepository;

    @BeforeAll
    static void site() {
        // Pages are keyed by path under base(), and each sub-page links once back home and once
        // off-site.
        PAGES.put("/", HOME);
        for (String page : List.of("a", "b", "c", "d")) {
            PAGES.put("/" + page + ".html", "<html><head><title>Page " + page + "</title></head><body><h1>" + page + "</h1>"
                    + "<a href='/'>Home</a><a href='http://other.example/'>Other</a></body></html>");
        }
        // The sitemap lists c.html and d.html, which exist, e.html, which has no entry here, and
        // one loc that is not a URL. The sitemap test expects that last entry in the not-valid
        // repository and e.html listed anyway.
        PAGES.put("/sitemap.xml", "<urlset><url><loc>" + base() + "/c.html</loc></url><url><loc>" + base()
                + "/d.html</loc></url><url><loc>" + base() + "/e.html</loc></url><url><loc>not a url</loc></url></urlset>");
    }

    /**
     * Adds base() to the user's default folder and answers the site id; the home page is expected
     * to be analysed during this call, since tests find it right after without running the job.
     */
    private long addSite(String token) {
        return call(HttpMethod.POST, "/url", token, Map.of("folderId", defaultFolder(token), "title", base()), HttpStatus.OK).path("id").asLong();
    }

    /**
     * size=50 asks for one result page large enough to hold every page these tests create for a
     * site.
     */
    private JsonNode scores(String token, long urlId) {
        return call(HttpMethod.GET, "/urlDetails/getAllScore/" + urlId + "?size=50", token, null, HttpStatus.OK).path("content");
    }

    /**
     * Linear search by title; throwing AssertionError instead of answering a default id makes an
     * unanalysed page fail the test at the lookup.
     */
    private long pageId(String token, long urlId, String title) {
        for (JsonNode score : scores(token, urlId)) {
            if (title.equals(score.path("title").asText())) {
                return score.path("urlDetailId").asLong();
            }
        }
        throw new AssertionError(title + " not analysed");
    }

    /**
     * The nanoTime stamp makes every launch a new job instance, since Spring Batch will not rerun
     * a completed instance with identical parameters.
     */
    private void runUrlDetailsJob() throws Exception {
        assertThat(jobLauncher.run(urlDetailsJob, new JobParametersBuilder().addString("date", "test " + System.nanoTime()).toJobParameters())
                .getStatus()).isEqualTo(BatchStatus.COMPLETED);
    }

    @Test
    void foldersAreCreatedListedRenamedDeletedAndRevived() {
        String token = signUp(newEmail());
        long home = defaultFolder(token);
        long id = call(HttpMethod.POST, "/folder", token, Map.of("title", "shops"), HttpStatus.OK).path("id").asLong();
        assertThat(call(HttpMethod.GET, "/folder", token, null, HttpStatus.OK).findValuesAsText("title")).contains("default", "shops");
        // The modulo keeps the title to at most eight digits.
        String title = "f" + System.nanoTime() % 100000000;
        // Two other users take the same title first, so the rename below shows that titles only
        // clash within one user's folders.
        for (String other : List.of(signUp(newEmail()), signUp(newEmail()))) {
            call(HttpMethod.POST, "/folder", other, Map.of("title", title), HttpStatus.OK);
        }
        call(HttpMethod.PUT, "/folder/" + id + "/" + title, token, null, HttpStatus.OK);
        assertThat(call(HttpMethod.GET, "/folder/" + id, token, null, HttpStatus.OK).path("title").asText()).isEqualTo(title);
        // The default folder cannot take a title that another folder of the same user already has.
        refused(HttpMethod.PUT, "/folder/" + home + "/" + title, token, null, "folder.is.exist");

        // A site is placed in the folder before it is deleted, so the revival below can show the
        // site coming back with it.
        call(HttpMethod.POST, "/url", token, Map.of("folderId", id, "title", base()), HttpStatus.OK);
        call(HttpMethod.DELETE, "/folder/" + id, token, null, HttpStatus.OK);
        assertThat(call(HttpMethod.GET, "/folder", token, null, HttpStatus.OK).findValuesAsText("title")).containsExactly("default");
        // Creating a folder with the deleted folder's title revives it: the next read uses the old
        // id and still finds base() inside.
        call(HttpMethod.POST, "/folder", token, Map.of("title", title), HttpStatus.OK);
        assertThat(call(HttpMethod.GET, "/folder", token, null, HttpStatus.OK).findValuesAsText("title")).contains(title);
        assertThat(call(HttpMethod.GET, "/url/" + id, token, null, HttpStatus.OK).path("content").findValuesAsText("title")).containsExactly(base());
    }

    @Test
    void siteIsAddedAnalysedListedDeletedAndRevived() {
        String token = signUp(newEmail());
        long folder = defaultFolder(token);
        long urlId = addSite(token);
        assertThat(call(HttpMethod.GET, "/url/" + folder, token, null, HttpStatus.OK).path("content").findValuesAsText("title")).containsExactly(base());
        // /url/site answers the home page's title and status, so the page was already fetched when
        // addSite() returned.
        JsonNode site = call(HttpMethod.GET, "/url/site/" + folder, token, null, HttpStatus.OK).get(0);
        assertThat(site.path("title").asText()).isEqualTo("Leather Shop");
        assertThat(site.path("statusCode").asText()).isEqualTo("200");

        // The upper-cased base() is refused as a duplicate, so the existence check ignores case.
        refused(HttpMethod.POST, "/url", token, Map.of("folderId", folder, "title", base().toUpperCase()), "url.is.exist");
        call(HttpMethod.DELETE, "/url/" + urlId, token, null, HttpStatus.OK);
        assertThat(call(HttpMethod.GET, "/url/" + folder, token, null, HttpStatus.OK).path("content")).isEmpty();
        // Re-adding a deleted site answers the same id instead of creating a new one.
        assertThat(addSite(token)).isEqualTo(urlId);
    }

    @Test
    void pageIsAnalysedAndItsTagsImagesLinksAndAlternatesAreListed() {
        String token = signUp(newEmail());
        long urlId = addSite(token);
        // Found right after addSite(), with no job run.
        long home = pageId(token, urlId, "Leather Shop");

        JsonNode counts = call(HttpMethod.GET, "/urlDetails/" + home, token, null, HttpStatus.OK);
        // These totals come from HOME's four anchors: /a.html, /b.html, other.example and '#'.
        assertThat(counts.path("innerLink").asInt()).isEqualTo(2);
        assertThat(counts.path("foreignLink").asInt()).isEqualTo(1);
        assertThat(counts.path("outLink").asInt()).isEqualTo(1);
        JsonNode analysis = call(HttpMethod.GET, "/urlDetails/analyze/" + home, token, null, HttpStatus.OK);
        assertThat(analysis.path("errorAnalyzeContentResponses").findValuesAsText("success"))
                .contains("The page has a footer tag.", "The page has an author meta tag.", "The page has a canonical link.");
        assertThat(analysis.path("wordCounterResponse").findValuesAsText("word")).contains("bags", "made", "by");
        // Only the home page has been analysed for this site so far.
        assertThat(call(HttpMethod.GET, "/urlDetails/site/analyze/" + urlId, token, null, HttpStatus.OK)).hasSize(1);
        assertThat(call(HttpMethod.GET, "/urlDetails/getAllError/" + urlId, token, null, HttpStatus.OK).path("errorAnalyzeContentResponses")).isNotEmpty();

        JsonNode images = call(HttpMethod.GET, "/images/" + home, token, null, HttpStatus.OK);
        assertThat(images.findValuesAsText("alt")).containsExactly("A brown bag", "A black belt");
        // The relative src is expected back resolved against base(), and the absolute one comes
        // back as written.
        assertThat(images.findValuesAsText("src")).containsExactly(base() + "/bag.png", "http://cdn.example/belt.png");
        assertThat(call(HttpMethod.GET, "/taga/" + home, token, null, HttpStatus.OK).findValuesAsText("href")).contains("/a.html", "http://other.example/");
        assertThat(call(HttpMethod.GET, "/alternate/" + home, token, null, HttpStatus.OK).findValuesAsText("hrefLang")).containsExactly("fa");

        // A new title and no footer make the refreshed analysis differ; the finally block must put
        // HOME back for the other tests.
        PAGES.put("/", HOME.replace("Leather Shop", "Leather Shop 2").replace("<footer>Contact</footer>", ""));
        try {
            call(HttpMethod.PUT, "/urlDetails/refresh/score/" + home, token, null, HttpStatus.OK);
            // The refresh updates the existing page: its new title maps to the old id.
            assertThat(pageId(token, urlId, "Leather Shop 2")).isEqualTo(home);
            // The site's average counts the page's new score alone.
            int score = call(HttpMethod.GET, "/urlDetails/analyze/" + home, token, null, HttpStatus.OK).path("score").asInt();
            assertThat(call(HttpMethod.GET, "/url/site/" + defaultFolder(token), token, null, HttpStatus.OK).get(0).path("scorePages").asInt()).isEqualTo(score);
        } finally {
            PAGES.put("/", HOME);
        }
    }

    @Test
    void onePageIsAnalysedAtOnceAndSeveralByTheBatchJob() throws Exception {
        String token = signUp(newEmail());
        long urlId = addSite(token);
        // A single URL is analysed during the request, so Page a is found before any job runs.
        call(HttpMethod.POST, "/urlDetails", token, Map.of("urlId", urlId, "urlDetails", List.of(base() + "/a.html")), HttpStatus.OK);
        long a = pageId(token, urlId, "Page a");

        // Two URLs in one request are only queued.
        call(HttpMethod.POST, "/urlDetails", token, Map.of("urlId", urlId, "urlDetails", List.of(base() + "/b.html", base() + "/c.html")), HttpStatus.OK);
        // Queued pages are listed before the job has scored them.
        assertThat(call(HttpMethod.GET, "/urlDetails/site/analyze/" + urlId, token, null, HttpStatus.OK)).hasSize(4);
        // pageId() below only finds Page b and Page c once the job has analysed them.
        runUrlDetailsJob();
        JsonNode counts = call(HttpMethod.GET, "/urlDetails/" + pageId(token, urlId, "Page b"), token, null, HttpStatus.OK);
        // Page b links once to '/' on the site and once to other.example.
        assertThat(counts.path("innerLink").asInt()).isEqualTo(1);
        assertThat(counts.path("foreignLink").asInt()).isEqualTo(1);
        pageId(token, urlId, "Page c");

        call(HttpMethod.DELETE, "/urlDetails/" + a, token, null, HttpStatus.OK);
        refused(HttpMethod.GET, "/urlDetails/" + a, token, null, "url.detail.not.found");
        // Deleting one page leaves the site and its other pages in place.
        assertThat(scores(token, urlId).findValuesAsText("title")).containsExactlyInAnyOrder("Leather Shop", "Page b", "Page c");
        // The default folder reports one child, the one site added here.
        assertThat(call(HttpMethod.GET, "/folder", token, null, HttpStatus.OK).findValuesAsText("childrenCount")).containsExactly("1");
    }

    @Test
    void sitemapPagesAreQueuedAndAnalysedByTheBatchJob() throws Exception {
        String token = signUp(newEmail());
        long urlId = addSite(token);
        // The repository is shared with other tests, so the check below is relative to this
        // baseline.
        long rejected = notValidUrlSiteMapRepository.count();
        call(HttpMethod.POST, "/siteMaps", token, Map.of("urlId", urlId, "siteMapUrl", base() + "/sitemap.xml"), HttpStatus.OK);
        // Only the 'not a url' entry is rejected, and the three base() URLs are queued.
        assertThat(notValidUrlSiteMapRepository.count()).isEqualTo(rejected + 1);
        runUrlDetailsJob();
        pageId(token, urlId, "Page c");
        pageId(token, urlId, "Page d");
        // e.html answers 404: its analysis still answers, and says so.
        JsonNode pages = call(HttpMethod.GET, "/urlDetails/site/analyze/" + urlId, token, null, HttpStatus.OK);
        // Home, c, d and e are listed, but not the rejected entry.
        assertThat(pages).hasSize(4);
        // The e.html entry is picked by its target field because pageId() matches by title.
        JsonNode missing = pages.findParents("target").stream().filter(page -> page.path("target").asText().endsWith("/e.html")).findFirst().orElseThrow();
        assertThat(call(HttpMethod.GET, "/urlDetails/analyze/" + missing.path("urlDetailId").asLong(), token, null, HttpStatus.OK)
                .path("errorAnalyzeContentResponses").findValuesAsText("error")).contains("The page does not answer with status 200.");
    }

    @Test
    void siteRulesAnswerWithTheirKeys() {
        String token = signUp(newEmail());
        long folder = defaultFolder(token);
        long urlId = addSite(token);
        long home = pageId(token, urlId, "Leather Shop");
        String other = signUp(newEmail());

        // A second user gets the not-found key for the first user's folder, and each rule below
        // answers its own message key.
        refused(HttpMethod.GET, "/folder/" + folder, other, null, "folder.not.found");
        refused(HttpMethod.POST, "/url", other, Map.of("folderId", folder, "title", "http://x.example"), "folder.not.found");
        // A token from register() rather than signUp() is refused with plz.enter.your.data.first.
        refused(HttpMethod.POST, "/url", register(newEmail()), Map.of("folderId", folder, "title", "http://x.example"), "plz.enter.your.data.first");
        // Sitemap and page URLs must be on the site's host; base() appearing only in another
        // host's query string is not enough.
        refused(HttpMethod.POST, "/siteMaps", token, Map.of("urlId", urlId, "siteMapUrl", "http://x.example/sitemap.xml"), "url.dont.mine.this.site");
        // A URL on the site's own host is still refused when it is not accepted as a sitemap.
        refused(HttpMethod.POST, "/siteMaps", token, Map.of("urlId", urlId, "siteMapUrl", base() + "/sitemap.html"), "sitemap.is.not.valid");
        refused(HttpMethod.POST, "/urlDetails", token, Map.of("urlId", urlId, "urlDetails", List.of("http://x.example/a.html")), "url.dont.mine.this.site");
        refused(HttpMethod.POST, "/urlDetails", token, Map.of("urlId", urlId, "urlDetails", List.of("http://x.example/?from=" + base())), "url.dont.mine.this.site");
        refused(HttpMethod.POST, "/siteMaps", token, Map.of("urlId", urlId, "siteMapUrl", "http://x.example/?from=" + base() + "/sitemap.xml"), "url.dont.mine.this.site");
        // Another user's reads of this site and its home page answer not-found keys.
        refused(HttpMethod.GET, "/urlDetails/site/analyze/" + urlId, other, null, "url.not.found");
        refused(HttpMethod.GET, "/urlDetails/" + home, other, null, "url.detail.not.found");
        refused(HttpMethod.GET, "/alternate/" + home, other, null, "url.detail.not.found");
    }
}
