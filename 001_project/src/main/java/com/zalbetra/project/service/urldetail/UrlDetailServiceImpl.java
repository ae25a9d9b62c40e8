/*
 * Crawls the pages of a site, pulls SEO facts out of their HTML with Jsoup, stores them, scores
 * each page, and builds the analysis responses shown to the user. createUrlDetails turns the
 * requested targets into page entities, either reused or new and unsaved. save then either queues
 * them with a false job flag, which findWithFlag later returns, or crawls a single one at once
 * through saveUrlDetails. A crawl runs fetchDataFromSite, saveUrlTag (counts, links, alternates,
 * word counts), saveTagImg and setUrlDetailsScore in that order. Reads call analyzePage again each
 * time, which returns the score as the only key of a one-entry map and writes the counts into the
 * score object it is given.
 */
package com.zalbetra.project.service.urldetail;

import com.zalbetra.project.config.SecurityUtil;
import com.zalbetra.project.dto.request.UrlDetailRequest;
import com.zalbetra.project.dto.response.AllErrorResponse;
import com.zalbetra.project.dto.response.AnalyzeResponse;
import com.zalbetra.project.dto.response.ErrorAnalyzeContentResponse;
import com.zalbetra.project.dto.response.ErrorAnalyzeContentWithUrlIdResponse;
import com.zalbetra.project.dto.response.WordCounterResponse;
import com.zalbetra.project.model.Alternate;
import com.zalbetra.project.model.ImageTagDetails;
import com.zalbetra.project.model.SiteMapDetails;
import com.zalbetra.project.model.TagADetails;
import com.zalbetra.project.model.Tags;
import com.zalbetra.project.model.Url;
import com.zalbetra.project.model.UrlDetail;
import com.zalbetra.project.model.UrlDetailsScore;
import com.zalbetra.project.model.User;
import com.zalbetra.project.model.WordCounter;
import com.zalbetra.project.model.enums.TagCode;
import com.zalbetra.project.repository.AlternateRepository;
import com.zalbetra.project.repository.ImageTagDetailsRepository;
import com.zalbetra.project.repository.SiteMapRepository;
import com.zalbetra.project.repository.TagADetailsRepository;
import com.zalbetra.project.repository.TagDetailsRepository;
import com.zalbetra.project.repository.UrlDetailRepository;
import com.zalbetra.project.repository.UrlDetailsScoreRepository;
import com.zalbetra.project.repository.WordCounterRepository;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;
import org.jsoup.select.Elements;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * Holds no state of its own beyond the injected repositories and message accessor; Lombok builds
 * the constructor from the final fields.
 */
@Service
@RequiredArgsConstructor
public class UrlDetailServiceImpl implements UrlDetailService {

    private final UrlDetailRepository urlDetailRepository;

    /**
     * Used here only to delete a page's tag rows before a re-crawl or a delete.
     */
    private final TagDetailsRepository tagDetailsRepository;

    private final WordCounterRepository wordCounterRepository;

    /**
     * Turns the message keys used by analyzePage and checkHasSiteMap into display text, filling in
     * arguments such as lengths and counts.
     */
    private final MessageSourceAccessor messageSourceAccessor;

    private final ImageTagDetailsRepository imageTagDetailsRepository;

    /**
     * Keeps a history of score rows per page; setUrlDetailsScore marks older rows deleted, so the
     * row with deleted false is the current one.
     */
    private final UrlDetailsScoreRepository urlDetailsScoreRepository;

    private final TagADetailsRepository tagADetailsRepository;

    /**
     * Read only by checkHasSiteMap; a stored sitemap record there skips the network fetch.
     */
    private final SiteMapRepository siteMapRepository;

    private final AlternateRepository alternateRepository;


    /**
     * With more than one page, each is only stored with a false job flag, so the crawl is left to
     * whoever processes findWithFlag; with exactly one it is crawled now; an empty list does
     * nothing.
     */
    @Override
    @Transactional
    public void save(List<UrlDetail> urlDetails) {
        if (urlDetails.size() > 1) {
            urlDetails.forEach(urlDetail -> {
                        // A non-zero id marks a page stored earlier, so its old tag and alternate
                        // rows are cleared before it is stored or parsed again; link, image and
                        // word rows are cleared later inside the crawl steps themselves.
                        if (urlDetail.getId() != 0) {
                            tagDetailsRepository.deleteAllByUrlDetailId(urlDetail.getId());
                            alternateRepository.deleteAllByUrlDetailId(urlDetail.getId());
                        }
                        // The false flag is what findAllByJobFlagFalseOrJobFlagNull selects, so
                        // this page waits in the job queue.
                        urlDetail.setJobFlag(Boolean.FALSE);
                        urlDetailRepository.save(urlDetail);
                    }
            );
        } else {
            urlDetails.forEach(urlDetail -> {
                if (urlDetail.getId() != 0) {
                    tagDetailsRepository.deleteAllByUrlDetailId(urlDetail.getId());
                    alternateRepository.deleteAllByUrlDetailId(urlDetail.getId());
                }

                // Runs the fetch, parse and score inside this method's transaction.
                saveUrlDetails(urlDetail);
            });
        }
    }

    /**
     * The third argument is the page's target string, not an entity.
     */
    @Override
    public Optional<UrlDetail> findByUrlAndUserAndTarget(Url url, User currentUser, String urlDetail) {
        return urlDetailRepository.findByUrlAndUserAndTarget(url, currentUser, urlDetail);
    }

    @Override
    public Optional<UrlDetail> findByUserAndId(User currentUser, Long id) {
        return urlDetailRepository.findByUserAndId(currentUser, id);
    }

    @Override
    public AnalyzeResponse getAnalyzePage(UrlDetail urlDetail) {
        // A page the job has not reached yet has no score: its counts and score read 0.
        UrlDetailsScore byUrlDetailAndDeletedFalse = Optional.ofNullable(urlDetailsScoreRepository.findByUrlDetailAndDeletedFalse(urlDetail))
                .orElse(UrlDetailsScore.builder().countError(0).countSuccess(0).countWarning(0).build());
        // Only the 20 most frequent stored words are read, highest count first.
        List<WordCounter> wordCounters = wordCounterRepository.findTop20ByUrlDetail(urlDetail, Sort.by(Sort.Direction.DESC, "count"));
        List<WordCounterResponse> wordCounterResponse = wordCounters.stream().map(word -> WordCounterResponse.builder()
                .word(word.getWord())
                .count(word.getCount())
                .build()).collect(Collectors.toList());

        // The message list is rebuilt from the page's current fields; the fresh score object only
        // absorbs the counts and is thrown away, because the counts shown come from the stored
        // score row.
        HashMap<Integer, List<ErrorAnalyzeContentResponse>> integerListHashMap = analyzePage(urlDetail, new UrlDetailsScore());

        return AnalyzeResponse.builder()
                .urlDetailId(urlDetail.getId())
                .url(urlDetail.getTarget())
                .wordCounterResponse(wordCounterResponse)
                .errorAnalyzeContentResponses(integerListHashMap.get(integerListHashMap.keySet().toArray()[0]))
                .target(urlDetail.getTarget())
                .countError(byUrlDetailAndDeletedFalse.getCountError())
                .countSuccess(byUrlDetailAndDeletedFalse.getCountSuccess())
                .countWarning(byUrlDetailAndDeletedFalse.getCountWarning())
                .score(byUrlDetailAndDeletedFalse.getScore())
                .build();
    }

    @Override
    @Transactional
    public void setUrlDetailsScore(UrlDetail urlDetail) {
        // analyzePage fills this object's three counts, which are copied into the new row below.
        UrlDetailsScore urlDetailsScore = new UrlDetailsScore();
        HashMap<Integer, List<ErrorAnalyzeContentResponse>> integerListHashMap = analyzePage(urlDetail, urlDetailsScore);
        // The score is the map's only key; for example a page failing four checks gives 100 - 20 =
        // 80.
        Integer score = (Integer) integerListHashMap.keySet().toArray()[0];
        List<UrlDetailsScore> allByUrlDetailId = urlDetailsScoreRepository.findAllByUrlDetailId(urlDetail.getId());
        // Every earlier row for the page is soft-deleted before the new one is inserted, so only
        // the newest row stays current.
        allByUrlDetailId.forEach(res -> {
            res.setDeleted(Boolean.TRUE);
            urlDetailsScoreRepository.save(res);
        });
        urlDetailsScoreRepository.save(UrlDetailsScore.builder()
                .score(score)
                .urlDetail(urlDetail)
                .countWarning(urlDetailsScore.getCountWarning())
                .countError(urlDetailsScore.getCountError())
                .countSuccess(urlDetailsScore.getCountSuccess())
                .build());

    }


    /**
     * Runs twenty fixed checks in a fixed order; each adds exactly one message and raises exactly
     * one of the three counters, and each failed check, error or warning, takes 5 points. The
     * score therefore equals 100 minus 5 times (errors + warnings), lies between 0 and 100, and
     * the three counts always add up to 20. For example 3 errors and 2 warnings give 75, with 15
     * successes.
     */
    private HashMap<Integer, List<ErrorAnalyzeContentResponse>> analyzePage(UrlDetail urlDetail, UrlDetailsScore urlDetailsScore) {
        int score = 100;
        int countWarning = 0;
        int countSuccess = 0;
        int countError = 0;


        // Counting happens per distinct href; for stored hrefs a, a, b the counts are a:2, b:1,
        // and only a is kept below as a duplicate.
        List<TagADetails> allByUrlDetailId = tagADetailsRepository.findAllByUrlDetailId(urlDetail.getId());

        // محاسبه تعداد تکرار هر مقدار href
        Map<String, Long> counts = allByUrlDetailId.stream()
                .collect(Collectors.groupingBy(TagADetails::getHref, Collectors.counting()));

        // فیلتر کردن فقط لینک‌های تکراری
        Map<String, Long> duplicatesLink = counts.entrySet().stream()
                .filter(entry -> entry.getValue() > 1)
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        // The order of the checks below is the order the messages appear in the response.
        List<ErrorAnalyzeContentResponse> errorAnalyzeContentResponses = new ArrayList<>();
        // The status is stored as text; a null status falls through to success, while any other
        // code such as 404 is an error.
        if (Objects.nonNull(urlDetail.getStatusCode()) && !urlDetail.getStatusCode().equals("200")) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .error(messageSourceAccessor.getMessage("status.not.200"))
                    .build());
            countError++;
        } else {
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("status.is.200"))
                    .build());
            countSuccess++;
        }
        // A null title flag counts as success here; only an explicit false is an error.
        if (Objects.nonNull(urlDetail.getHasTitleTag()) && urlDetail.getHasTitleTag().equals(Boolean.FALSE)) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .error(messageSourceAccessor.getMessage("tagTitleNotExist"))
                    .build());
            countError++;
        } else {
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("tagTitleIsExist"))
                    .build());
            countSuccess++;
        }
        // Pages of 600 words or fewer get a warning, so 600 warns and 601 passes; a null count
        // passes and the message receives the count as its argument.
        if (Objects.nonNull(urlDetail.getCountWord()) && urlDetail.getCountWord() <= 600) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .warning(messageSourceAccessor.getMessage("contentVeryLittle", new Object[]{urlDetail.getCountWord()}))
                    .build());
            countWarning++;
        } else {
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("contentIsGood", new Object[]{urlDetail.getCountWord()}))
                    .build());
            countSuccess++;
        }

        // Unlike the status and title checks, a null flag here counts as a failure, and the same
        // holds for header and navigation.
        if (Objects.isNull(urlDetail.getHasFooter()) || urlDetail.getHasFooter().equals(Boolean.FALSE)) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .warning(messageSourceAccessor.getMessage("footer.tag.not.exist"))
                    .build());
            countWarning++;
        } else {
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("footer.tag.is.exist"))
                    .build());
            countSuccess++;
        }

        if (Objects.isNull(urlDetail.getHasHeader()) || urlDetail.getHasHeader().equals(Boolean.FALSE)) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .warning(messageSourceAccessor.getMessage("header.tag.not.exist"))
                    .build());
            countWarning++;
        } else {
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("header.tag.is.exist"))
                    .build());
            countSuccess++;
        }

        if (Objects.isNull(urlDetail.getHasNavigation()) || urlDetail.getHasNavigation().equals(Boolean.FALSE)) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .warning(messageSourceAccessor.getMessage("nav.tag.not.exist"))
                    .build());
            countWarning++;
        } else {
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("nav.tag.is.exist"))
                    .build());
            countSuccess++;
        }
        // The stored h1 text is empty when the page had no h1, so an absent or empty value warns.
        if (Objects.isNull(urlDetail.getH1Tag()) || urlDetail.getH1Tag().equals("")) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .warning(messageSourceAccessor.getMessage("tag.h1.not.exist"))
                    .build());
            countWarning++;
        } else {
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("tag.h1.is.exist"))
                    .build());
            countSuccess++;
        }

        // More than one h1 warns; zero or null passes this check because absence is already
        // covered above.
        if (Objects.nonNull(urlDetail.getCountTagH1()) && urlDetail.getCountTagH1() > 1) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .warning(messageSourceAccessor.getMessage("h1.tag.size.not.valid"))
                    .build());
            countWarning++;
        } else {
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("tag.h1.size.is.good"))
                    .build());
            countSuccess++;
        }
        // A missing or false description flag is an error.
        if (Objects.isNull(urlDetail.getHasDescription()) || urlDetail.getHasDescription().equals(Boolean.FALSE)) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .error(messageSourceAccessor.getMessage("description.tag.not.exist"))
                    .build());
            countError++;
        } else {
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("description.tag.exist"))
                    .build());
            countSuccess++;
        }

        // Length is judged only when a description exists, so a missing description costs 5 once,
        // not twice; the allowed window is 150 to 165 characters inclusive, so 149 fails and 150
        // passes.
        if (Objects.nonNull(urlDetail.getHasDescription()) && urlDetail.getHasDescription().equals(Boolean.TRUE) && (urlDetail.getDescription().length() < 150 || urlDetail.getDescription().length() > 165)) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .error(messageSourceAccessor.getMessage("description.tag.size.not.valid", new Object[]{urlDetail.getDescription().length()}))
                    .build());
            countError++;
        } else {
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("description.tag.is.size.good"))
                    .build());
            countSuccess++;
        }
        // Title length must be 40 to 60 characters inclusive, for example 39 fails and 40 passes;
        // with no title the success message shows length 0.
        if (Objects.nonNull(urlDetail.getHasTitleTag()) && urlDetail.getHasTitleTag().equals(Boolean.TRUE) && (urlDetail.getTitleTag().length() < 40 || urlDetail.getTitleTag().length() > 60)) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .error(messageSourceAccessor.getMessage("title1.tag.size.not.valid", new Object[]{urlDetail.getTitleTag().length()}))
                    .build());
            countError++;
        } else {
            countSuccess++;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("title.tag.is.size.good", new Object[]{Objects.isNull(urlDetail.getTitleTag()) ? 0 : urlDetail.getTitleTag().length()}))
                    .build());
        }

        // Zero or null strong tags warn; the b check below follows the same rule.
        if (Objects.isNull(urlDetail.getCountTagStrong()) || urlDetail.getCountTagStrong() == 0) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .warning(messageSourceAccessor.getMessage("strong.tag.not.exist"))
                    .build());
            countWarning++;
        } else {
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("strong.tag.is.exist"))
                    .build());
            countSuccess++;
        }
        if (Objects.isNull(urlDetail.getCountTagB()) || urlDetail.getCountTagB() == 0) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .warning(messageSourceAccessor.getMessage("b.tag.not.exist"))
                    .build());
            countWarning++;
        } else {
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("b.tag.is.exist"))
                    .build());
            countSuccess++;
        }
        // A target containing an underscore, a space or a percent sign is an error; the target
        // must not be null here.
        if (urlDetail.getTarget().contains("_") || urlDetail.getTarget().contains(" ") || urlDetail.getTarget().contains("%")) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .error(messageSourceAccessor.getMessage("url.not.good"))
                    .build());
            countError++;
        } else {
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("url.is.good"))
                    .build());
            countSuccess++;
        }

        // This and the next four checks treat a null or false flag as an error.
        if (Objects.isNull(urlDetail.getHasSchema()) || urlDetail.getHasSchema().equals(Boolean.FALSE)) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .error(messageSourceAccessor.getMessage("schema.not.found"))
                    .build());
            countError++;
        } else {
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("schema.is.good"))
                    .build());
            countSuccess++;
        }
        if (Objects.isNull(urlDetail.getHasOgMetaTag()) || urlDetail.getHasOgMetaTag().equals(Boolean.FALSE)) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .error(messageSourceAccessor.getMessage("og.tag.not.found"))
                    .build());
            countError++;
        } else {
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("og.tag.is.good"))
                    .build());
            countSuccess++;
        }
        if (Objects.isNull(urlDetail.getHasCharsetMetaTag()) || urlDetail.getHasCharsetMetaTag().equals(Boolean.FALSE)) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .error(messageSourceAccessor.getMessage("charset.tag.not.found"))
                    .build());
            countError++;
        } else {
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("charset.tag.is.good"))
                    .build());
            countSuccess++;
        }
        if (Objects.isNull(urlDetail.getHasAuthor()) || urlDetail.getHasAuthor().equals(Boolean.FALSE)) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .error(messageSourceAccessor.getMessage("author.tag.not.found"))
                    .build());
            countError++;
        } else {
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("author.tag.was.found"))
                    .build());
            countSuccess++;
        }

        if (Objects.isNull(urlDetail.getHasCanonical()) || urlDetail.getHasCanonical().equals(Boolean.FALSE)) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .error(messageSourceAccessor.getMessage("canonical.tag.not.found"))
                    .build());
            countError++;
        } else {
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("canonical.tag.was.found"))
                    .build());
            countSuccess++;
        }
        // The error needs more than five distinct hrefs that each appear at least twice, so six
        // hrefs each linked twice fail while five pass.
        if (duplicatesLink.size() > 5) {
            score -= 5;
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .error(messageSourceAccessor.getMessage("href.tag.is.duplicate", new Object[]{duplicatesLink.size()}))
                    .build());
            countError++;
        } else {
            errorAnalyzeContentResponses.add(ErrorAnalyzeContentResponse.builder()
                    .success(messageSourceAccessor.getMessage("href.tag.not.duplicate"))
                    .build());
            countSuccess++;
        }

        // Counts go back through the caller's object while the score goes back as the map key, so
        // callers must pass a non-null score object.
        urlDetailsScore.setCountError(countError);
        urlDetailsScore.setCountSuccess(countSuccess);
        urlDetailsScore.setCountWarning(countWarning);
        HashMap<Integer, List<ErrorAnalyzeContentResponse>> map = new HashMap<>();
        map.put(score, errorAnalyzeContentResponses);
        return map;
    }

    @Override
    public UrlDetail saveUrlTag(String html, UrlDetail urlDetailSave) {
        try {
            // Entities are unescaped before parsing, so markup that arrived escaped is parsed as
            // real tags.
            String htmlCorrectTag = Parser.unescapeEntities(html, false);
            Document doc = Jsoup.parse(htmlCorrectTag);

            // Tag selectors come partly from the TagCode enum's constant names and partly from
            // literal strings.
            Elements b = doc.select(TagCode.b.name());
            Elements strong = doc.select(TagCode.strong.name());
            Elements h1 = doc.select(TagCode.h1.name());
            Elements h2 = doc.select("h2");
            Elements h3 = doc.select("h3");
            Elements h4 = doc.select("h4");
            Elements h5 = doc.select("h5");
            Elements h6 = doc.select("h6");
            Elements title = doc.select("title");
            Elements metaTitle = doc.select("meta[name='title']");
            Elements alternate = doc.select("link[rel='alternate']");
            Elements description = doc.select("meta[name='description']");
            Elements ogDescription = doc.select("meta[property='og:description']");
            Elements viewport = doc.select("meta[name='viewport']");
            Elements author = doc.select("meta[name='author']");
            Elements canonical = doc.select("link[rel='canonical']");
            Elements charset = doc.select("meta[charset]");
            Elements schema = doc.select("script[type='application/ld+json']");
            Elements a = doc.select("a");
            Elements header = doc.select("header");
            Elements footer = doc.select("footer");
            Elements nav = doc.select("nav");


            urlDetailSave.setCountTagB(b.size());
            urlDetailSave.setCountTagStrong(strong.size());
            urlDetailSave.setCountTagH1(h1.size());
            urlDetailSave.setCountTagH2(h2.size());
            urlDetailSave.setCountTagH3(h3.size());
            urlDetailSave.setCountTagH4(h4.size());
            urlDetailSave.setCountTagH5(h5.size());
            urlDetailSave.setCountTagH6(h6.size());
            // Elements.text joins the text of every matched element, so the flag is true when any
            // title has text.
            urlDetailSave.setHasTitleTag(!title.text().equals(""));
            urlDetailSave.setTitleTag(title.text());
            urlDetailSave.setCountTagA(a.size());
            // Elements.attr reads the attribute from the first matched element that has it and
            // gives an empty string when none does, so each of these flags is false when the tag
            // is absent or its value is empty.
            urlDetailSave.setHasMetaTitleTag(!metaTitle.attr("content").equals(""));
            urlDetailSave.setMetaTitleTag(metaTitle.attr("content"));
            urlDetailSave.setHasDescription(!description.attr("content").equals(""));
            urlDetailSave.setDescription(description.attr("content"));
            urlDetailSave.setHasCharsetMetaTag(!charset.attr("charset").equals(""));
            urlDetailSave.setHasViewPortMetaTag(!viewport.attr("content").equals(""));
            urlDetailSave.setHasOgMetaTag(!ogDescription.attr("content").equals(""));
            // True when the combined inner HTML of all JSON-LD script tags is non-empty.
            urlDetailSave.setHasSchema(!schema.html().equals(""));

            int countWithOutLink = 0;
            int countInternalLink = 0;
            int countOuterLink = 0;
            // The page is saved before its links so the link and alternate rows can refer to a
            // stored id, and the page's old link rows are removed so a re-crawl does not pile them
            // up.
            urlDetailSave = urlDetailRepository.save(urlDetailSave);
            tagADetailsRepository.deleteAllByUrlDetailId(urlDetailSave.getId());
            for (Element link : a) {
                TagADetails tagADetails = TagADetails.builder()
                        .href(link.attr("href"))
                        .text(link.text())
                        .urlDetail(urlDetailSave)
                        .build();

                String href = link.attr("href");

                // A link that is only a hash or empty is typed OUT; otherwise it is OUTER when it
                // contains http but not the site's title, and INNER in every other case, including
                // relative paths such as a path starting with a slash.
                if (href.equals("#") || href.equals("")) {
                    tagADetails.setType(TagADetails.Type.OUT);
                    countWithOutLink++;

                } else {
                    if (!href.contains(urlDetailSave.getUrl().getTitle()) && href.contains("http")) {
                        tagADetails.setType(TagADetails.Type.OUTER);
                        countOuterLink++;

                    } else {
                        tagADetails.setType(TagADetails.Type.INNER);
                        countInternalLink++;

                    }
                }
                tagADetailsRepository.save(tagADetails);

            }

            // Alternate rows are only added here; clearing them for a stored page happens in save
            // before the crawl.
            if (alternate.size() > 0) {
                for (Element element : alternate) {
                    Alternate alternateSave = Alternate.builder()
                            .hrefLang(element.attr("hreflang"))
                            .href(element.attr("href"))
                            .urlDetail(urlDetailSave)
                            .build();
                    alternateRepository.save(alternateSave);
                }
            }
            // These fields are set on the entity returned by save; saveUrlDetails passes that same
            // entity to setUrlDetailsScore, whose analyzePage reads them.
            urlDetailSave.setCountAWithOutLink(countWithOutLink);
            urlDetailSave.setCountAWithForeignLink(countOuterLink);
            urlDetailSave.setCountAWithInsideLink(countInternalLink);
            // Body text is split on whitespace; a page with no body text still counts as one word,
            // because splitting an empty string gives one empty element.
            urlDetailSave.setCountWord(doc.body().text().split("\\s+").length);
            urlDetailSave.setHasFooter(!footer.text().equals(""));
            urlDetailSave.setHasNavigation(!nav.text().equals(""));
            urlDetailSave.setHasHeader(!header.text().equals(""));
            // Holds the joined text of all h1 elements, empty when there are none, which triggers
            // the h1 warning.
            urlDetailSave.setH1Tag(h1.text());
            urlDetailSave.setHasAuthor(!author.attr("content").equals(""));
            urlDetailSave.setHasCanonical(!canonical.attr("href").equals(""));

            // Word rows come from the same body text used for the word count above.
            wordCounterAndSave(doc.body().text(), urlDetailSave);

            return urlDetailSave;
        } catch (Exception e) {
            e.printStackTrace();
            return urlDetailSave;
        }
    }

    /**
     * Stores one row per element matched by the given tag name, recording its src and alt;
     * hasWidthAndHeight is true only when both attributes are non-empty. A stored page loses its
     * earlier image rows first, and any exception is printed and swallowed.
     */
    @Override
    public void saveTagImg(String html, UrlDetail urlDetailSave, Tags.Code tagCode) {
        try {
            if (urlDetailSave.getId() != 0) {
                imageTagDetailsRepository.deleteAllByUrlDetail(urlDetailSave);
            }

            Document doc = Jsoup.parse(html);
            Elements links = doc.select(tagCode.name());

            for (Element link : links) {
                ImageTagDetails imageTagDetails = ImageTagDetails.builder()
                        .urlDetail(urlDetailSave)
                        .src(link.attr(TagCode.src.name()))
                        .alt(link.attr(TagCode.alt.name()))
                        .hasWidthAndHeight(!link.attr(TagCode.width.name()).equals("") && !link.attr(TagCode.height.name()).equals(""))
                        .build();
                imageTagDetailsRepository.save(imageTagDetails);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one page entity per requested target string without saving anything: a page stored
     * earlier for the same site, current user and target is reused, otherwise a new unsaved one
     * with id 0 is returned.
     */
    @Override
    @Transactional
    public List<UrlDetail> createUrlDetails(UrlDetailRequest urlDetailRequest, Url url) {
        return urlDetailRequest.getUrlDetails().stream().map(urlDetail -> {
            UrlDetail byUrlAndUserAndTarget = findByUrlAndUserAndTarget(url, SecurityUtil.getCurrentUser(), urlDetail).orElse(new UrlDetail());
            UrlDetail urlDetailsSave = UrlDetail.builder()
                    .url(url)
                    .target(urlDetail)
                    .user(SecurityUtil.getCurrentUser())
                    .build();
            // An empty fallback has id 0, which is how a missing match is told apart from a stored
            // one.
            return byUrlAndUserAndTarget.getId() != 0 ? byUrlAndUserAndTarget : urlDetailsSave;
        }).collect(Collectors.toList());
    }

    /**
     * Returns either the page body or a status code as text; callers tell them apart by length,
     * since codes such as 404 or 500 are three characters and any longer result is treated as
     * HTML.
     */
    @Override
    public String fetchDataFromSite(String urlString) {
        try {
            URL url = new URL(urlString);
            URLConnection connection = url.openConnection();
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (compatible; Googlebot/2.1; +http://www.google.com)");

            // The target must use http or https; the cast is what gives access to the response
            // code.
            HttpURLConnection urlConnection = (HttpURLConnection) connection;
            if (urlConnection.getResponseCode() != 200) {
                // Any code other than 200 is returned as its digits instead of a body.
                return String.valueOf(urlConnection.getResponseCode());
            }
            // The body is read line by line with the platform's default charset, and each line
            // gets a newline appended.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                StringBuilder htmlContent = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    htmlContent.append(line).append('\n');
                }
                return htmlContent.toString();
            }
        } catch (IOException e) {
            // Any IOException, including a malformed address or an unreachable host, is reported
            // as 500.
            return String.valueOf(500);
        }
    }

    @Override
    @Transactional
    public UrlDetail saveUrlDetails(UrlDetail urlDetails) {
        String html = fetchDataFromSite(urlDetails.getTarget());
        // The true flag takes the page out of the findWithFlag queue whether or not the fetch
        // worked.
        urlDetails.setJobFlag(Boolean.TRUE);
        // More than three characters means HTML came back; for example a result of 404 has length
        // 3, so the page is stored with status 404 and scored with the fields it already had.
        if (html.length() > 3) {
            urlDetails.setStatusCode(String.valueOf(200));
            UrlDetail urlDetail = saveUrlTag(html, urlDetails);
            saveTagImg(html, urlDetails, Tags.Code.img);
            setUrlDetailsScore(urlDetail);
        } else {
            urlDetails.setStatusCode(html);
            // The page is saved first so the new score row refers to a stored page.
            setUrlDetailsScore(urlDetailRepository.save(urlDetails));

        }
        return urlDetails;

    }

    @Override
    @Transactional
    public void deleteUrlDetail(UrlDetail urlDetail) {
        // The rows that refer to the page go first; the page's site stays.
        tagDetailsRepository.deleteAllByUrlDetailId(urlDetail.getId());
        alternateRepository.deleteAllByUrlDetailId(urlDetail.getId());
        // Link, image, word and score rows also refer to the page and must be removed before the
        // page row itself.
        tagADetailsRepository.deleteAllByUrlDetailId(urlDetail.getId());
        imageTagDetailsRepository.deleteAllByUrlDetail(urlDetail);
        wordCounterRepository.deleteAllByUrlDetail(urlDetail);
        urlDetailsScoreRepository.deleteAll(urlDetailsScoreRepository.findAllByUrlDetailId(urlDetail.getId()));
        urlDetailRepository.delete(urlDetail);

    }

    @Override
    public List<AnalyzeResponse> getAnalyzeAllPage(Url url) {
        // Builds one analysis per stored page of the site, each running its own queries and
        // analyzePage again.
        List<UrlDetail> allByUrl = urlDetailRepository.findAllByUrl(url);
        List<AnalyzeResponse> analyzeResponses = new ArrayList<>();
        allByUrl.forEach(urlDetail -> analyzeResponses.add(getAnalyzePage(urlDetail)));
        return analyzeResponses;
    }


    /**
     * For each site, looks up the page whose target equals the site's title, keeping the input
     * order with one entry per site.
     */
    @Override
    public List<UrlDetail> findAllByTargetAndUrl(List<Url> allByUserAndDeletedFalse) {
        List<UrlDetail> urlDetails = new ArrayList<>();
        for (int i = 0; i < allByUserAndDeletedFalse.size(); i++) {

            UrlDetail byUrlAndTarget = urlDetailRepository.findByUrlAndTarget(allByUserAndDeletedFalse.get(i), allByUserAndDeletedFalse.get(i).getTitle());
            urlDetails.add(byUrlAndTarget);
        }
        return urlDetails;
    }

    @Override
    public int getCountPagesWithUrl(Url url) {
        // Both counts are computed by the repository from the site's id.
        return urlDetailRepository.getCountAllPages(url.getId());
    }

    @Override
    public int getAllErrorCount(Url url) {
        return urlDetailRepository.getAllCountError(url.getId());
    }

    /**
     * Totals are summed only over the score rows on the requested page of results, best score
     * first, while each row's messages are rebuilt by analyzePage from the page's current fields.
     */
    @Override
    public AllErrorResponse findErrorByUrl(Url url, Pageable pageable) {
        Page<UrlDetailsScore> allByUrlDetailUrlOrderByScoreDesc = urlDetailsScoreRepository.findAllByUrlDetailUrlAndDeletedFalseOrderByScoreDesc(url, pageable);

        List<ErrorAnalyzeContentWithUrlIdResponse> allError = new ArrayList<>();
        int warning = 0;
        int error = 0;
        int success = 0;
        for (UrlDetailsScore urlDetail : allByUrlDetailUrlOrderByScoreDesc.getContent()) {
            warning += urlDetail.getCountWarning();
            error += urlDetail.getCountError();
            success += urlDetail.getCountSuccess();

            HashMap<Integer, List<ErrorAnalyzeContentResponse>> integerListHashMap = analyzePage(urlDetail.getUrlDetail(), new UrlDetailsScore());
            List<ErrorAnalyzeContentResponse> errorAnalyzeContentResponses = integerListHashMap.get(integerListHashMap.keySet().toArray()[0]);
            allError.add(ErrorAnalyzeContentWithUrlIdResponse.builder()
                    .errorAnalyzeContentWithUrlIdResponses(errorAnalyzeContentResponses)
                    .id(urlDetail.getUrlDetail().getId())
                    .target(urlDetail.getUrlDetail().getTarget())
                    .build());
        }
        // The sitemap entry is added after the page entries on every requested page of results and
        // does not change the totals.
        ErrorAnalyzeContentWithUrlIdResponse checkHasSiteMap = checkHasSiteMap(url);
        if (Objects.nonNull(checkHasSiteMap)) {
            allError.add(checkHasSiteMap);
        }

        return AllErrorResponse.builder()
                .countError(error)
                .countSuccess(success)
                .errorAnalyzeContentResponses(allError)
                .countWarning(warning)
                .build();
    }

    /**
     * Returns null when a sitemap record is already stored or the fetched sitemap has content,
     * otherwise one entry holding a single sitemap error for the site.
     */
    private ErrorAnalyzeContentWithUrlIdResponse checkHasSiteMap(Url url) {
        SiteMapDetails siteMapDetails = siteMapRepository.findByUrl(url).orElse(null);

        if (Objects.nonNull(siteMapDetails)) {
            return null;
        }
        // A title ending in a slash gets sitemap.xml appended, otherwise a slash is added first,
        // so the address never holds a double slash.
        String siteMapXml = fetchDataFromSite(url.getTitle().endsWith("/") ? url.getTitle() + "sitemap.xml" : url.getTitle() + "/sitemap.xml");
        // The same length rule as in saveUrlDetails separates a body from a three-character status
        // code.
        if (siteMapXml.length() > 3) {
            return null;
        }
        return ErrorAnalyzeContentWithUrlIdResponse.builder()
                .id(url.getId())
                .target(url.getTitle())
                .errorAnalyzeContentWithUrlIdResponses(Collections.singletonList(ErrorAnalyzeContentResponse.builder()
                        .error(messageSourceAccessor.getMessage("sitemap.not.found"))
                        .build()))
                .build();

    }

    @Override
    public List<UrlDetail> findWithFlag() {
        // Returns pages queued by save with a false flag and pages whose flag was never set.
        return urlDetailRepository.findAllByJobFlagFalseOrJobFlagNull();
    }

    /**
     * Replaces a page's stored words with its 20 most frequent whitespace-separated tokens;
     * punctuation stays attached, so a token with a trailing period is separate from the bare
     * word. For example, for text made of "The cat the", "the" is stored with count 2 and "cat"
     * with 1.
     */
    private void wordCounterAndSave(String text, UrlDetail urlDetail) {
        wordCounterRepository.deleteAllByUrlDetail(urlDetail);
        // جداسازی متن به کلمات
        String[] words = text.split("\\s+");
        Map<String, Integer> wordCountMap = new HashMap<>();
        // شمارش تعداد تکرار هر کلمه
        for (String word : words) {
            word = word.toLowerCase(); // تبدیل به حروف کوچک برای عدم تفاوت حالت‌های کوچک و بزرگ
            // The lowercase form is the map key, so words differing only in case share one count;
            // lowercasing follows the default locale.
            wordCountMap.put(word, wordCountMap.getOrDefault(word, 0) + 1);
        }
        // تبدیل Map به یک لیست از ورودی‌ها (کلمه و تعداد تکرار)
        List<Map.Entry<String, Integer>> sortedWordList = new ArrayList<>(wordCountMap.entrySet());
        // مرتب کردن لیست بر اساس تعداد تکرار از بیشترین به کمترین
        sortedWordList.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        // ذخیره پرتکرارترین کلمات
        int counter = 0;
        // Among words with equal counts the order comes from HashMap iteration, so which tied
        // words make the top 20 is not fixed.
        for (Map.Entry<String, Integer> entry : sortedWordList) {
            wordCounterRepository.save(WordCounter.builder()
                    .word(entry.getKey())
                    .count(entry.getValue())
                    .urlDetail(urlDetail)
                    .build());
            counter++;
            if (counter >= 20) break; // محدود کردن تعداد کلمات ذخیره‌شده
        }
    }
}
