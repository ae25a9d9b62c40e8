/*
 * Keeps tracked keywords for a site URL and finds their Google rank. searchInGoogle pages through
 * search results using the owner's stored cx and API key pairs. It records a Search with the rank
 * found, or 0, and saves the collected result links as SiteListFromGoogle rows. On a hit it also
 * raises the word's search count and the owner's plan usage. getRateChart groups the level of the
 * Search that findTopByWord returns for each word into buckets of ten. The remaining methods pass
 * straight through to WordRepository, mostly to queries that skip deleted words.
 */
package com.zalbetra.project.service.word;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.client.GoogleApi;
import com.zalbetra.project.dto.response.GoogleApiResponse;
import com.zalbetra.project.dto.response.GoogleItem;
import com.zalbetra.project.dto.response.SearchListResponse;
import com.zalbetra.project.model.Device;
import com.zalbetra.project.model.GoogleUserData;
import com.zalbetra.project.model.Location;
import com.zalbetra.project.model.Search;
import com.zalbetra.project.model.SiteListFromGoogle;
import com.zalbetra.project.model.Url;
import com.zalbetra.project.model.User;
import com.zalbetra.project.model.Word;
import com.zalbetra.project.model.enums.SearchStatus;
import com.zalbetra.project.repository.WordRepository;
import com.zalbetra.project.service.googledata.GoogleDataService;
import com.zalbetra.project.service.search.SearchService;
import com.zalbetra.project.service.siteListFromGoogle.SiteListFromGoogleService;
import com.zalbetra.project.service.userplan.UserPlanService;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class WordServiceImpl implements WordService {

    private final WordRepository wordRepository;
    private final SearchService searchService;
    private final SiteListFromGoogleService siteListFromGoogleService;
    private final UserPlanService userPlanService;
    private final GoogleApi googleApi;
    private final GoogleDataService googleDataService;

    public WordServiceImpl(WordRepository wordRepository, SearchService searchService, SiteListFromGoogleService siteListFromGoogleService, UserPlanService userPlanService, GoogleApi googleApi, GoogleDataService googleDataService) {
        this.wordRepository = wordRepository;
        this.searchService = searchService;
        this.siteListFromGoogleService = siteListFromGoogleService;
        this.userPlanService = userPlanService;
        this.googleApi = googleApi;
        this.googleDataService = googleDataService;
    }

    @Override
    public Optional<Word> findWord(Url url, String title, Location location, Device device) {
        return wordRepository.findByUrlAndTitleAndLocationAndDevice(url, title, location, device);
    }

    @Override
    public void save(Word word) {
        wordRepository.save(word);
    }

    @Override
    public Page<Word> findAllByUrl(Url url, Pageable pageable) {
        return wordRepository.findAllByUrlAndDeletedFalse(url, pageable);
    }

    @Override
    public List<Word> findAllByUrl(Url url) {
        return wordRepository.findAllByUrlAndDeletedFalse(url);
    }

    @Override
    public Optional<Word> findByIdAndUser(long id, User user) {
        return wordRepository.findByIdAndUser(id, user);
    }

    @Override
    public Optional<Word> findById(long id) {
        return wordRepository.findById(id);
    }

    @Override
    public List<Word> findBestWordByUrl(Url url) {
        // Spring Data derives this query from its name: at most six words, highest searchCount
        // first. Unlike the other list queries here, the name carries no DeletedFalse filter.
        return wordRepository.findTop6ByUrlOrderBySearchCountDesc(url);
    }

    @Override
    public HashMap<Integer, Integer> getRateChart(Url url) {
        List<Word> allByUrl = findAllByUrl(url);
        HashMap<Integer, Integer> rate = new HashMap<>();

        // Seeding all five buckets with 0 lets the loop call rate.get(k) + 1 without null checks,
        // and lets empty buckets appear in the chart as 0.
        rate.put(10, 0);
        rate.put(20, 0);
        rate.put(30, 0);
        rate.put(40, 0);
        rate.put(50, 0);

        for (Word word : allByUrl) {

            // A word with no Search at all is skipped and counts in no bucket.
            Optional<Search> byTitleAndUrlToday = searchService.findTopByWord(word);

                    if (byTitleAndUrlToday.isPresent()){
                        // Buckets are upper bounds: level 7 goes to 10 and level 23 goes to 30.
                        // Level 41 and level 0 both go to 50, because 0 means the site was not
                        // found in the first 100 results.
                        if (byTitleAndUrlToday.get().getLevel() != 0) {
                            if (byTitleAndUrlToday.get().getLevel() <= 10) {
                                rate.put(10, rate.get(10) + 1);
                            } else if (byTitleAndUrlToday.get().getLevel() <= 20) {
                                rate.put(20, rate.get(20) + 1);
                            } else if (byTitleAndUrlToday.get().getLevel() <= 30) {
                                rate.put(30, rate.get(30) + 1);
                            } else if (byTitleAndUrlToday.get().getLevel() <= 40) {
                                rate.put(40, rate.get(40) + 1);
                            } else {
                                rate.put(50, rate.get(50) + 1);
                            }
                        }else
                            rate.put(50, rate.get(50) + 1);
                    }
        }
        return rate;
    }

    @Override
    public int getCountOfWordUser(Url url) {
        return wordRepository.countAllByUrlAndDeletedFalse(url);
    }

    @Override
    public List<Word> findAllForToday() {
        return wordRepository.findAllByDeletedFalseAnd(LocalDate.now());
    }

    /**
     * Checks up to 10 pages of 10 results. The first link containing the URL's title gives the
     * rank. Every path stores one Search, and one that ends without a hit stores level 0. A broken
     * rule throws before anything is stored and leaves the caller's transaction usable, so the
     * refresh job skips that word and keeps the others.
     */
    @Override
    @Transactional(noRollbackFor = RuleException.class)
    public SearchListResponse searchInGoogle(Word word, SearchStatus searchStatus) {
        // Collects every item from the pages fetched so far; it is saved as the site list when the
        // walk stops at a hit or at an empty page.
        ArrayList<GoogleItem> googleApiResponses = new ArrayList<>();

        // Walks the result pages (10 items each) within the first 100 results
        for (int i = 0; i < 100; i += 10) {
            // Credentials are reloaded for every page. An empty list throws before any Search is
            // stored, even after earlier pages were fetched.
            List<GoogleUserData> googleUserData = googleDataService.findByUserId(word.getUrl().getUser().getId());
            if (googleUserData.isEmpty()){
                throw new RuleException(ErrorMessage.error("plz.complited.cx.apiKey"));
            }
            ResponseEntity<GoogleApiResponse> wordData = null;
            // Tries the stored credentials in order until one call returns without throwing; any
            // exception moves on to the next. If every one fails, wordData stays null and the next
            // check throws.
            for (int wordDataI = 0; Objects.isNull(wordData) && wordDataI < googleUserData.size(); wordDataI++) {
                try {
                    wordData = googleApi.findWord(googleUserData.get(wordDataI).getCx(), googleUserData.get(wordDataI).getApiKey(), word.getTitle(), i + 1);
                } catch (Exception ignored) {
                    // try the next stored credential
                }
            }
            if (Objects.isNull(wordData)) {
                throw new RuleException(ErrorMessage.error("to.many.request.this.day"));
            }

            // A missing body or item list means there are no more results. The word is stored at
            // level 0 along with the links collected from earlier pages.
            if (Objects.isNull(wordData.getBody()) || Objects.isNull(wordData.getBody().getItems())) {
                searchService.save(createSearch(0, word, "", "", searchStatus));
                siteListFromGoogleService.saveSiteList(convertToSiteListFromGoogle(googleApiResponses, word), word);
                return createSearchListResponse(word.getTitle(), 0, 0, LocalDateTime.now(), "", "");
            } else {
                googleApiResponses.addAll(wordData.getBody().getItems());

                for (int j = 0; j < wordData.getBody().getItems().size(); j++) {
                    // Pattern.quote makes the URL title literal, so the regex is a plain substring
                    // test on the link. The first matching item in result order gives the rank.
                    if (wordData.getBody().getItems().get(j).getLink().matches(".*" + Pattern.quote(word.getUrl().getTitle()) + ".*")) {

                        // The rank is the overall result position: with i = 20 and j = 4 it is 25.
                        int level = i + j + 1;
                        // Computed before the new Search is saved, so the lookup cannot return the
                        // search being recorded now.
                        int levelRate = getLastDate(word, level);
                        // Runs only on a hit, so searches that end without a match add nothing to
                        // searchCount or plan usage.
                        increment(word);

                        Search searchSave = createSearch(level, word, wordData.getBody().getItems().get(j).getLink(),
                                "https://google.com?q=" + word.getTitle(), searchStatus);
                        searchService.save(searchSave);

                        siteListFromGoogleService.saveSiteList(convertToSiteListFromGoogle(googleApiResponses, word), word);

                        return createSearchListResponse(word.getTitle(), level, levelRate, searchSave.getCreatedAt(), wordData.getBody().getItems().get(j).getLink(), "https://google.com/search?q=" + word.getTitle());
                    }
                }
            }
        }
        // Reached after all ten pages came back without a matching link; the response reports
        // level 0 and levelRate 0.
        searchService.save(createSearch(0, word, "", "", searchStatus));
        return createSearchListResponse(word.getTitle(), 0, 0, LocalDateTime.now(), "", "");
    }

    /**
     * Saves the word with its raised count first, then bumps plan usage for the user who owns the
     * word's URL.
     */
    private void increment(Word word) {
        word.setSearchCount(word.getSearchCount() + 1);
        save(word);
        userPlanService.incrementPlanByUser(word.getUrl().getUser());
    }

    private SearchListResponse createSearchListResponse(String title, int level, int levelRate, LocalDateTime createdAt, String pageLink, String searchLink) {
        return SearchListResponse.builder()
                .level(level)
                .title(title)
                .levelRate(levelRate)
                .createdAt(createdAt)
                .pageLink(pageLink)
                .searchLink(searchLink).build();
    }

    private Search createSearch(int level, Word word, String link, String googleUrl, SearchStatus status) {
        return Search.builder()
                .level(level)
                .word(word)
                .link(link)
                .googleUrl(googleUrl)
                .status(status).build();
    }

    /**
     * Maps each collected item, in result order, to one row tied to the word, copying its link,
     * title and display link.
     */
    private List<SiteListFromGoogle> convertToSiteListFromGoogle(ArrayList<GoogleItem> googleApiResponses, Word word) {
        return googleApiResponses.stream()
                .map(googleApiResponse -> SiteListFromGoogle.builder()
                        .url(googleApiResponse.getLink())
                        .word(word)
                        .title(googleApiResponse.getTitle())
                        .displayLink(googleApiResponse.getDisplayLink())
                        .build()
                ).collect(Collectors.toList());
    }

    /**
     * Gives the newest earlier ranked search's level minus the new level, so a positive value
     * means the rank improved: 15 then 9 gives 6. With no earlier ranked search it returns 0.
     */
    private int getLastDate(Word word, int level) {
        // Only the first element of the returned list is used for the comparison.
        List<Search> lastDay = searchService.findByTitleAndUrlLastDay(word);
        if (lastDay.isEmpty()) {
            return 0;
        } else {
            return lastDay.get(0).getLevel() - level;
        }
    }
}
