/*
 * Serves the REST endpoints under /word, through which a signed-in ADMIN or USER adds, lists,
 * soft-deletes and re-ranks tracked search words for their urls, and reads rank history as line,
 * average and pie charts. Each endpoint first resolves the url, word or folder belonging to the
 * current user from SecurityUtil, and throws RuleException with a message key when nothing
 * matches. Ranking data comes from Search rows read through SearchService. When a word has no
 * Search yet, or a refresh is requested, WordService.searchInGoogle runs a new lookup and returns
 * its result. Private helpers turn Word and Search entities into response DTOs; search and
 * getLastDate derive the newest level and its change.
 */
package com.zalbetra.project.controller;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.client.GoogleApi;
import com.zalbetra.project.client.GoogleClient;
import com.zalbetra.project.config.SecurityUtil;
import com.zalbetra.project.dto.request.TimeZoneStetRequest;
import com.zalbetra.project.dto.request.WordSaveListRequest;
import com.zalbetra.project.dto.request.WordSaveRequest;
import com.zalbetra.project.dto.response.AvgChartResponse;
import com.zalbetra.project.dto.response.AvgChartSearchResponse;
import com.zalbetra.project.dto.response.AvgSearchChartResponse;
import com.zalbetra.project.dto.response.ChartDataResponse;
import com.zalbetra.project.dto.response.PieChartResponse;
import com.zalbetra.project.dto.response.SearchListResponse;
import com.zalbetra.project.dto.response.SiteListFromGooglesResponse;
import com.zalbetra.project.dto.response.WordResponse;
import com.zalbetra.project.dto.response.WordSaveResponse;
import com.zalbetra.project.model.Device;
import com.zalbetra.project.model.Folder;
import com.zalbetra.project.model.GoogleUserData;
import com.zalbetra.project.model.Location;
import com.zalbetra.project.model.Search;
import com.zalbetra.project.model.SiteListFromGoogle;
import com.zalbetra.project.model.Url;
import com.zalbetra.project.model.User;
import com.zalbetra.project.model.Word;
import com.zalbetra.project.model.enums.SearchStatus;
import com.zalbetra.project.service.deviceservice.DeviceService;
import com.zalbetra.project.service.folder.FolderService;
import com.zalbetra.project.service.googledata.GoogleDataService;
import com.zalbetra.project.service.search.SearchService;
import com.zalbetra.project.service.service.LocationService;
import com.zalbetra.project.service.siteListFromGoogle.SiteListFromGoogleService;
import com.zalbetra.project.service.url.UrlService;
import com.zalbetra.project.service.userplan.UserPlanService;
import com.zalbetra.project.service.word.WordService;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/word")
@CrossOrigin(origins = "*", allowedHeaders = "*")
public class WordController {
    private static final String GOOGLE_DOMAIN = "google.com";
    private static final String ENGINE = "google";
    private final WordService wordService;
    private final UrlService urlService;
    private final LocationService locationService;
    private final DeviceService deviceService;
    private final SearchService searchService;
    private final String apiKey;
    private final GoogleClient googleClient;
    private final UserPlanService userPlanService;
    private final FolderService folderService;
    private final GoogleApi googleApi;
    private final GoogleDataService googleDataService;
    private final SiteListFromGoogleService siteListFromGoogleService;


    /**
     * apiKey is read from the api.key property, and every collaborator is final and assigned only
     * here.
     */
    public WordController(@Value("${api.key}") String apiKey,
                          WordService wordService,
                          UrlService urlService,
                          LocationService locationService,
                          DeviceService deviceService,
                          SearchService searchService, GoogleClient googleClient, UserPlanService userPlanService, FolderService folderService, GoogleApi googleApi, GoogleDataService googleDataService, SiteListFromGoogleService siteListFromGoogleService) {
        this.wordService = wordService;
        this.urlService = urlService;
        this.locationService = locationService;
        this.deviceService = deviceService;
        this.searchService = searchService;
        this.apiKey = apiKey;
        this.googleClient = googleClient;
        this.userPlanService = userPlanService;
        this.folderService = folderService;
        this.googleApi = googleApi;
        this.googleDataService = googleDataService;
        this.siteListFromGoogleService = siteListFromGoogleService;
    }

    /**
     * Adds a batch of words to one url, reviving soft-deleted duplicates instead of creating new
     * rows.
     */
    @PostMapping
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<WordSaveResponse> save(@RequestBody @Valid WordSaveListRequest wordSaveListRequest) {
        User user = SecurityUtil.getCurrentUser();
        // The url for the whole batch comes from the first entry's urlId, so the list must be
        // non-empty or get(0) throws; every word in the loop is attached to this url.
        Url url = urlService.findByIdAndUser(wordSaveListRequest.getWordSaveRequests().get(0).getUrlId(), user).
                orElseThrow(() -> new RuleException(ErrorMessage.error("url.not.found")));
        // The quota check runs before the loop, so a batch that exceeds the limit throws before
        // any word of it is saved.
        checkCountWord(url, wordSaveListRequest);
        for (WordSaveRequest wordSaveRequest : wordSaveListRequest.getWordSaveRequests()) {
            Location location = locationService.findById(wordSaveRequest.getLocationId())
                    .orElseThrow(() -> new RuleException(ErrorMessage.error("location.not.found")));
            Device device = deviceService.findById(wordSaveRequest.getDeviceId())
                    .orElseThrow(() -> new RuleException(ErrorMessage.error("device.not.found")));
            // A word is identified by url, title, location and device together, so the same title
            // with another device or location counts as a new word.
            Optional<Word> byDomainAndName = wordService.findWord(url, wordSaveRequest.getTitle(), location, device);
            if (byDomainAndName.isPresent()) {
                Word word = byDomainAndName.get();
                // A live match rejects the request, but any words saved by earlier iterations of
                // this loop are not undone here.
                if (!word.isDeleted()) {
                    throw new RuleException(ErrorMessage.error("word.already.exists"));
                }
                // A soft-deleted match is revived by clearing its flag, which keeps its id and its
                // existing Search history.
                word.setDeleted(false);
                wordService.save(word);
                continue;
            }
            Word word = createWord(wordSaveRequest, url, device, location);
            wordService.save(word);
        }
        return ResponseEntity.ok(new WordSaveResponse(url.getId(), url.getTitle()));
    }

    // Each stored Google user data entry allows up to 10 words
    private void checkCountWord(Url url, WordSaveListRequest wordSaveListRequest) {
        List<GoogleUserData> googleUserDataList = googleDataService.findByUser();
        int countWord = wordService.getCountOfWordUser(url);
        // With 2 stored entries the limit is 20, so 18 existing words plus 3 requested (21)
        // throws, while 17 plus 3 (20) passes because the test is strictly less than; with no
        // entries any positive total throws.
        if (googleUserDataList.size() * 10 < countWord + wordSaveListRequest.getWordSaveRequests().size()) {
            throw new RuleException(ErrorMessage.error("api.key.is.not.enough.size"));
        }
    }


    /**
     * Returns one page of the url's words, and the paging applies to the Word query, not to the
     * Search rows behind each response.
     */
    @GetMapping("/url/{urlId}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<Page<WordResponse>> getAll(@PathVariable long urlId, Pageable pageable) {
        User user = SecurityUtil.getCurrentUser();
        Url url = urlService.findByIdAndUser(urlId, user).
                orElseThrow(() -> new RuleException(ErrorMessage.error("url.not.found")));
        Page<Word> words = wordService.findAllByUrl(url, pageable);
        // Each word goes through createWordResponse, so a word with no Search yet triggers a
        // search during this read.
        return ResponseEntity.ok(words.map(this::createWordResponse));
    }

    /**
     * Returns the words WordService selects as best for the url, mapped like the paged list,
     * including the search fallback for words with no Search.
     */
    @GetMapping("/bestWord/{urlId}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<List<WordResponse>> getBestWord(@PathVariable Long urlId) {
        Url url = urlService.findByIdAndUser(urlId, SecurityUtil.getCurrentUser())
                .orElseThrow(() -> new RuleException(ErrorMessage.error("url.not.found")));
        List<Word> words = wordService.findBestWordByUrl(url);
        return ResponseEntity.ok(
                words
                        .stream()
                        .map(this::createWordResponse).collect(Collectors.toList()));
    }

    /**
     * Soft delete: the row stays and only its deleted flag is set, which lets save revive it
     * later.
     */
    @DeleteMapping("/{id}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<String> delete(@PathVariable long id) {
        User currentUser = SecurityUtil.getCurrentUser();
        Word word = wordService.findByIdAndUser(id, currentUser).
                orElseThrow(() -> new RuleException(ErrorMessage.error("word.not.found")));
        word.setDeleted(true);
        wordService.save(word);
        return ResponseEntity.ok("Ok");
    }

    /**
     * Refreshes one word, then returns every word of the url with its newest data.
     */
    @GetMapping("/{wordId}/url/{urlId}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<List<WordResponse>> refreshAndGetAll(@PathVariable Long wordId,
                                                               @PathVariable Long urlId) {
        User currentUser = SecurityUtil.getCurrentUser();
        Url url = urlService.findByIdAndUser(urlId, currentUser)
                .orElseThrow(() -> new RuleException(ErrorMessage.error("url.not.found")));
        Word word = wordService.findByIdAndUser(wordId, currentUser)
                .orElseThrow(() -> new RuleException(ErrorMessage.error("word.not.found")));
        // The refresh result is discarded; the list built next reads the Search rows, including
        // the one this lookup stored for the word.
        wordService.searchInGoogle(word, SearchStatus.REFRESH_BTN);
        // The word is not checked to belong to this url; both only have to belong to the current
        // user.
        List<Word> allByDomain = wordService.findAllByUrl(url);
        return ResponseEntity.ok(allByDomain.stream().map(this::createWordResponse).collect(Collectors.toList()));
    }

    /**
     * Runs a fresh lookup for every word of the url, one after another, so the response time grows
     * with the word count.
     */
    @GetMapping("/refreshAll/domain/{id}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    @CrossOrigin
    public ResponseEntity<List<WordResponse>> refreshAll(@PathVariable Long id) {
        Url url = urlService.findByIdAndUser(id, SecurityUtil.getCurrentUser())
                .orElseThrow(() -> new RuleException(ErrorMessage.error("domain.not.found")));
        List<Word> allByDomain = wordService.findAllByUrl(url);
        // createWordAllResponseAndRefresh is used here instead of createWordResponse, so these
        // responses carry no pageLink or searchLink.
        return ResponseEntity.ok(allByDomain.stream().map(this::createWordAllResponseAndRefresh).collect(Collectors.toList()));
    }

    /**
     * Builds a line chart from one page of the word's Search rows, in the order the page returns
     * them.
     */
    @GetMapping("/{id}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<ChartDataResponse> getAllData(@PathVariable long id, Pageable pageable) {
        Word word = wordService.findByIdAndUser(id, SecurityUtil.getCurrentUser())
                .orElseThrow(() -> new RuleException(ErrorMessage.error("word.not.found")));
        Page<Search> search = searchService.findAllByWord(word, pageable);
        // Only the page content is used; the total count and page metadata are dropped.
        return ResponseEntity.ok(createChartResponse(search.getContent()));
    }

    /**
     * One averaged series per word of the url, each bucketed by the requested unit and capped by
     * limit.
     */
    @GetMapping("/v2/multiChart")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<List<AvgSearchChartResponse>> getMultiChart(@RequestParam long urlId,
                                                                      @RequestParam TimeZoneStetRequest timeZoneStetRequest,
                                                                      @RequestParam int limit) {
        Url url = urlService.findByIdAndUser(urlId, SecurityUtil.getCurrentUser())
                .orElseThrow(() -> new RuleException(ErrorMessage.error("url.not.found")));
        List<Word> words = wordService.findAllByUrl(url);
        return ResponseEntity.ok(words.stream()
                .map(word -> createAvgSearchResponse(word, timeZoneStetRequest, limit))
                .collect(Collectors.toList()));
    }

    /**
     * Same series as the multi chart, for a single word owned by the current user.
     */
    @GetMapping("/v2/singleChart")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<AvgSearchChartResponse> getSingleChart(@RequestParam long wordId,
                                                                 @RequestParam TimeZoneStetRequest timeZoneStetRequest,
                                                                 @RequestParam int limit) {
        User currentUser = SecurityUtil.getCurrentUser();
        Word word = wordService.findByIdAndUser(wordId, currentUser)
                .orElseThrow(() -> new RuleException(ErrorMessage.error("word.not.found")));
        return ResponseEntity.ok(createAvgSearchResponse(word, timeZoneStetRequest, limit));
    }

    /**
     * The folder must belong to the current user; its urls are then averaged word by word into one
     * series per url.
     */
    @GetMapping("/v2/chart/{folderId}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<List<AvgSearchChartResponse>> getChart(@PathVariable long folderId) {
        User currentUser = SecurityUtil.getCurrentUser();
        Folder folder = folderService.findByUserAndId(currentUser, folderId)
                .orElseThrow(() -> new RuleException(ErrorMessage.error("folder.not.found")));
        List<Url> byFolder = urlService.findByFolder(folder);
        return ResponseEntity.ok(createAvg(byFolder));
    }

    /**
     * The url is loaded by id alone, and a different owner is answered with the same url.not.found
     * message, so another user's url looks the same as a missing one.
     */
    @GetMapping("/v2/chart/pie")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<PieChartResponse> getPieChart(@RequestParam long urlId) {
        Url url = urlService.findById(urlId).orElseThrow(() -> new RuleException(ErrorMessage.error("url.not.found")));
        if (url.getUser().getId() != SecurityUtil.getCurrentUser().getId()) {
            throw new RuleException(ErrorMessage.error("url.not.found"));
        }
        List<Word> allByUrl = wordService.findAllByUrl(url);
        return ResponseEntity.ok(createPieChartResponse(allByUrl));
    }


    /**
     * Returns whatever WordService.getRateChart builds for the url, hence the wildcard response
     * type.
     */
    @GetMapping("/rate/chart/{urlId}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<?> rateChart(@PathVariable(name = "urlId") Long urlId) {
        Url url = urlService.findByIdAndUser(urlId, SecurityUtil.getCurrentUser())
                .orElseThrow(() -> new RuleException(ErrorMessage.error("url.not.found")));
        return ResponseEntity.ok(wordService.getRateChart(url));
    }

    /**
     * Lists the stored result sites for one word of the current user.
     */
    @GetMapping("/siteListFromGoogle/{wordId}")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<List<SiteListFromGooglesResponse>> siteListFromGoogle(@PathVariable(name = "wordId") Long wordId) {
        Word word = wordService.findByIdAndUser(wordId, SecurityUtil.getCurrentUser())
                .orElseThrow(() -> new RuleException(ErrorMessage.error("word.not.found")));
        List<SiteListFromGoogle> siteListFromGoogles = siteListFromGoogleService.findAllByWord(word);
        return ResponseEntity.ok(convertSiteListToResponse(siteListFromGoogles));
    }

    /**
     * Copies url, title, id and displayLink of each entry into a response, keeping the list order.
     */
    private List<SiteListFromGooglesResponse> convertSiteListToResponse(List<SiteListFromGoogle> siteListFromGoogles) {
        return siteListFromGoogles.stream()
                .map(siteListFromGoogle -> SiteListFromGooglesResponse
                        .builder()
                        .url(siteListFromGoogle.getUrl())
                        .title(siteListFromGoogle.getTitle())
                        .id(siteListFromGoogle.getId())
                        .displayLink(siteListFromGoogle.getDisplayLink())
                        .build()).collect(Collectors.toList());
    }

    // Sums the levels of all words of each url per time slot, then divides by the word count
    private List<AvgSearchChartResponse> createAvg(List<Url> byFolder) {
        // avg gets one entry per url in folder order; wordAvg is rebuilt for each url.
        List<AvgSearchChartResponse> avg = new ArrayList<>();
        List<AvgChartSearchResponse> wordAvg = new ArrayList<>();
        for (Url url : byFolder) {
            List<Word> allByUrl = wordService.findAllByUrl(url);
            wordAvg = new ArrayList<>();
            for (Word word : allByUrl) {
                List<AvgChartResponse> byZoneTimeAndWord = searchService.findByZoneTimeAndWordV2(word);
                // Levels are combined by list position, not by timestamp, and each slot keeps the
                // createdAt of the first word that reached that position.
                for (int i = 0; i < byZoneTimeAndWord.size(); i++) {
                    // A slot is added the first time any word has a value at index i, so the
                    // series grows to the longest word series.
                    if (wordAvg.size() <= i) {
                        wordAvg.add(new AvgChartSearchResponse(0, byZoneTimeAndWord.get(i).getCreatedAt()));
                    }
                    // Example: words with levels [4, 6] and [2] give slots [6, 6], and dividing by
                    // the 2 words below yields [3, 3].
                    wordAvg.get(i).setLevel(byZoneTimeAndWord.get(i).getLevel() + wordAvg.get(i).getLevel());
                }
            }
            // A url with no words leaves wordAvg empty, so the stream maps nothing and the
            // division by a zero word count is never reached.
            avg.add(new AvgSearchChartResponse(url.getId(), url.getTitle(), wordAvg.stream().map(response ->
                    new AvgChartSearchResponse((response.getLevel() / allByUrl.size()), response.getCreatedAt())).collect(Collectors.toList())));

        }
        return avg;
    }

    /**
     * Builds two parallel lists, data and time, where index i of both comes from the same Search.
     */
    private ChartDataResponse createChartResponse(List<Search> search) {
        ChartDataResponse chartDataResponse = new ChartDataResponse();
        for (Search s : search) {
            // Searches with level 0 are left out of both lists together, so the lists stay the
            // same length and aligned.
            if (s.getLevel() != 0) {
                chartDataResponse.getData().add(s.getLevel());
                chartDataResponse.getTime().add(s.getCreatedAt());
            }
        }
        return chartDataResponse;
    }

    /**
     * Always runs a new lookup tagged REFRESH_ALL_BTN and reports its level, rate and time without
     * the page or search links.
     */
    private WordResponse createWordAllResponseAndRefresh(Word word) {
        SearchListResponse search = wordService.searchInGoogle(word, SearchStatus.REFRESH_ALL_BTN);
        return WordResponse.builder()
                .id(word.getId())
                .title(word.getTitle())
                .locationTitle(word.getLocation().getTitle())
                .locationCode(word.getLocation().getCode())
                .deviceTitle(word.getDevice().getTitle())
                .deviceCode(word.getDevice().getCode())
                .level(search.getLevel())
                .rate(search.getLevelRate())
                .createdAt(search.getCreatedAt())
                .build();
    }


    /**
     * Unlike the refresh variant, this reuses the newest stored Search when there is one and adds
     * both links.
     */
    private WordResponse createWordResponse(Word word) {
        SearchListResponse search = search(word);
        return WordResponse.builder()
                .id(word.getId())
                .title(word.getTitle())
                .locationTitle(word.getLocation().getTitle())
                .locationCode(word.getLocation().getCode())
                .deviceTitle(word.getDevice().getTitle())
                .deviceCode(word.getDevice().getCode())
                .level(search.getLevel())
                .rate(search.getLevelRate())
                .createdAt(search.getCreatedAt())
                .pageLink(search.getPageLink())
                .searchLink(search.getSearchLink())
                .build();
    }

    private Word createWord(WordSaveRequest wordSaveRequest, Url url, Device device, Location location) {
        return Word.builder()
                .title(wordSaveRequest.getTitle())
                .url(url)
                .device(device)
                .location(location)
                .searchCount(0L)
                .build();
    }

    /**
     * Public entry point shared with the response builders: it returns the newest stored result,
     * or a first lookup when the word has none.
     */
    public SearchListResponse search(Word word) {
        // findTopByWord supplies the single Search used as the word's current level.
        Optional<Search> byTitleAndUrlToday = searchService.findTopByWord(word);
        if (byTitleAndUrlToday.isPresent()) {
            Search search = byTitleAndUrlToday.get();
            // levelRate compares this level with the last Search returned for the last day.
            int levelRate = getLastDate(word, search.getLevel());
            return createSearchListResponse(word.getTitle(), search.getLevel(),
                    levelRate, byTitleAndUrlToday.get().getCreatedAt(), search.getLink(), search.getGoogleUrl());
        }
        // A word with no Search at all gets its first lookup here, tagged FIRST_SEARCH_SAVE.
        return wordService.searchInGoogle(word, SearchStatus.FIRST_SEARCH_SAVE);
    }

    /**
     * Returns the change between the last day's final Search level and the given level.
     */
    private int getLastDate(Word word, int level) {
        List<Search> lastDay = searchService.findByTitleAndUrlLastDay(word);
        // With fewer than two Search rows there is nothing to compare, so the change is 0.
        if (lastDay.size() < 2) {
            return 0;
        }
        // Example: a last entry at level 8 and a current level 5 give 3; a current level above the
        // last entry gives a negative value.
        return lastDay.get(lastDay.size() - 1).getLevel() - level;
    }

    /**
     * Plain builder that packs the six values into one SearchListResponse without changing them.
     */
    private SearchListResponse createSearchListResponse(String title, int level, int levelRate,
                                                        LocalDateTime createdAt, String pageLink, String searchLink) {
        return SearchListResponse.builder()
                .level(level)
                .title(title)
                .levelRate(levelRate)
                .createdAt(createdAt)
                .pageLink(pageLink)
                .searchLink(searchLink)
                .build();
    }

    /**
     * Labels the series with the word's id and title.
     */
    private AvgSearchChartResponse createAvgSearchChartResponse(List<AvgChartResponse> byZoneTimeAndWord, Word word) {
        return new AvgSearchChartResponse(word.getId(), word.getTitle(),
                createAvgChartSearchResponse(byZoneTimeAndWord));
    }

    /**
     * Copies level and createdAt of each point unchanged, keeping the service's order.
     */
    private List<AvgChartSearchResponse> createAvgChartSearchResponse(List<AvgChartResponse> byZoneTimeAndWord) {
        return byZoneTimeAndWord.stream()
                .map(response -> new AvgChartSearchResponse(response.getLevel(), response.getCreatedAt()))
                .collect(Collectors.toList());
    }

    /**
     * DAY uses the day query, HOUR the hour query, and any other value falls through to the second
     * query, each with the same limit.
     */
    private AvgSearchChartResponse createAvgSearchResponse(Word word, TimeZoneStetRequest timeZoneStetRequest, int limit) {
        List<AvgChartResponse> byZoneTimeAndWord = timeZoneStetRequest.equals(TimeZoneStetRequest.DAY) ?
                searchService.findByZoneTimeAndWordDay(word, limit) : timeZoneStetRequest.equals(TimeZoneStetRequest.HOUR)
                ? searchService.findByZoneTimeAndWordHour(word, limit) : searchService.findByZoneTimeAndWordSecond(word, limit);
        return createAvgSearchChartResponse(byZoneTimeAndWord, word);
    }

    /**
     * Counts the url's words into four buckets using only each word's newest Search.
     */
    private PieChartResponse createPieChartResponse(List<Word> allByUrl) {
        int top3 = 0;
        int top10 = 0;
        int top100 = 0;
        int noValid = 0;
        // Example: newest levels 2, 7, 50 and 150 plus one word with no Search give top3 = 1,
        // top10 = 1, top100 = 1 and noValid = 2.
        for (Word word : allByUrl) {
            Search search = searchService.findTopByWord(word).orElse(null);
            if (search == null || search.getLevel() == 0) {
                noValid++;
                continue;
            }
            // The buckets are level 3 or less, 4 to 10, 11 to 100, and everything else. A word with
            // no Search, or whose newest Search found no rank (level 0), also counts as noValid.
            if (search.getLevel() <= 3) {
                top3++;
                continue;
            }
            if (search.getLevel() <= 10) {
                top10++;
                continue;
            }
            if (search.getLevel() <= 100) {
                top100++;
                continue;
            }
            // Levels above 100, and any negative level that fails the earlier tests, land here as
            // noValid.
            noValid++;
        }
        // The four counts always add up to the number of words passed in, since each word
        // increments exactly one of them.
        return new PieChartResponse(top3, top10, top100, noValid);
    }
}
