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
import com.zalbetra.project.repository.WordRepository;
import com.zalbetra.project.service.googledata.GoogleDataService;
import com.zalbetra.project.service.search.SearchService;
import com.zalbetra.project.service.siteListFromGoogle.SiteListFromGoogleService;
import com.zalbetra.project.service.userplan.UserPlanService;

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

/**
 * Tracks a url's keywords and their Google ranks through the owner's stored cx/apiKey pairs.
 */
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
    public Optional<Word> findWord(Url url, String url1, Location locationFound, Device deviceFound) {
        return wordRepository.findByUrlAndTitleAndLocationAndDevice(url, url1, locationFound, deviceFound);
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
    public Optional<Word> findByIdAndUser(long id, User currentUser) {
        return wordRepository.findByIdAndUser(id, currentUser);
    }

    @Override
    public Optional<Word> findById(long placeId) {
        return wordRepository.findById(placeId);
    }

    @Override
    public List<Word> findBestWordByUrl(Url url) {
        // Unlike findAllByUrl, this does not exclude deleted words.
        return wordRepository.findTop6ByUrlOrderBySearchCountDesc(url);
    }

    @Override
    public HashMap<Integer, Integer> getRateChart(Url url) {
        // Bucketing by latest level: 1–10 goes to 10, 11–20 to 20, 21–30 to 30, 31–40 to 40, and
        // 41 or more to 50. Level 0 (not found) also counts under 50. Words never searched are
        // skipped. Example: levels 3, 15 and 0 give {10:1, 20:1, 30:0, 40:0, 50:1}.
        List<Word> allByUrl = findAllByUrl(url);
        HashMap<Integer, Integer> rate = new HashMap<>();
        // All five buckets start at zero, so the chart always has every key and the increments
        // below never read null.
        rate.put(10, 0);
        rate.put(20, 0);
        rate.put(30, 0);
        rate.put(40, 0);
        rate.put(50, 0);
        for (Word word : allByUrl) {
            Optional<Search> byTitleAndUrlToday = searchService.finTopByWord(word);
            if (byTitleAndUrlToday.isPresent()) {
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
                } else {
                    rate.put(50, rate.get(50) + 1);
                }
            }
        }
        return rate;
    }


    @Override
    public int getCountOfWordUser(Url url) {
        return wordRepository.countAllByUrlAndDeletedFalse(url);
    }

    @Override
    public List<Word> findAllAndDeletedFalse() {
        return wordRepository.findAllByDeletedFalse();
    }

    @Transactional
    @Override
    public SearchListResponse searchInGoogle(Word word) {
        // Collects every result seen across pages, so the saved site list covers all pages up to
        // the match.
        final ArrayList<GoogleItem> googleApiResponses = new ArrayList<>();
        // Ten pages of ten results, with start index i+1 running 1, 11, …, 91, so the deepest rank
        // checked is 100.
        for (int i = 0; i < 100; i += 10) {
            // Credentials are re-read for each page. The owner must have at least one cx/apiKey
            // pair.
            final List<GoogleUserData> googleUserData = googleDataService.findByUserId(word.getUrl().getUser().getId());
            if (googleUserData.isEmpty()) {
                throw new RuleException(ErrorMessage.error("plz.complited.cx.apiKey"));
            }
            ResponseEntity<GoogleApiResponse> wordData = null;
            // try each stored cx/apiKey pair until one answers
            for (int j = 0; Objects.isNull(wordData) && j < googleUserData.size(); j++)
                try {
                    // Any exception from one pair moves on to the next. The first non-null
                    // response wins.
                    wordData = googleApi.findWord(googleUserData.get(j).getCx(), googleUserData.get(j).getApiKey(), word.getTitle(), i + 1);
                } catch (Exception ignored) {
                }

            // When every pair fails, it is reported as the daily request limit.
            if (Objects.isNull(wordData)) {
                throw new RuleException(ErrorMessage.error("to.many.request.this.day"));
            }

            // A page with no items ends the search. Level 0 is stored, the sites gathered so far
            // are saved, and the response carries level -1.
            if (Objects.isNull(wordData.getBody()) || Objects.isNull(wordData.getBody().getItems())) {
                searchService.save(createSearch(0, word, "", ""));
                siteListFromGoogleService.saveSiteList(
                        convertToSiteListFromGoogle(googleApiResponses, word), word
                );
                return createSearchListResponse(word.getTitle(), -1, 0, LocalDateTime.now(), "", "");
            }
            googleApiResponses.addAll(wordData.getBody().getItems());
            for (int j = 0; j < wordData.getBody().getItems().size(); j++) {
                // Matches when the result link contains the url's title anywhere. Pattern.quote
                // keeps dots and other regex characters literal, and a null title is searched as
                // the text "null".
                if (wordData.getBody().getItems().get(j).getLink().matches(".*" + Pattern.quote(String.valueOf(word.getUrl().getTitle())) + ".*")) {
                    // Overall rank is page offset plus position plus one. For example, i=20 and
                    // j=4 gives 25.
                    int currentLevel = i + j + 1;
                    // Computed before this search is saved, so it compares against earlier
                    // searches only.
                    int levelRate = getLastDate(word, currentLevel);
                    // Only a found rank raises the word's and the plan's search counts.
                    increment(word);
                    final Search searchSave = createSearch(currentLevel, word, wordData.getBody().getItems().get(j).getLink(),
                            "https://google.com?q=" + word.getTitle());
                    searchService.save(searchSave);
                    siteListFromGoogleService.saveSiteList(
                            convertToSiteListFromGoogle(googleApiResponses, word), word
                    );
                    return createSearchListResponse(
                            word.getTitle(), currentLevel, levelRate, searchSave.getCreatedAt(),
                            wordData.getBody().getItems().get(j).getLink(),
                            "https://google.com/search?q=" + word.getTitle()
                    );
                }
            }
        }
        // Not found in the first 100 results, so level 0 is stored and returned and no site list
        // is saved.
        searchService.save(createSearch(0, word, "", ""));
        return createSearchListResponse(word.getTitle(), 0, 0, LocalDateTime.now(), "", "");
    }

    private void increment(Word word) {
        word.setSearchCount(word.getSearchCount() + 1);
        wordRepository.save(word);
        userPlanService.incrementPlanByUser(word.getUrl().getUser());
    }

    private SearchListResponse createSearchListResponse(String title, int currentLevel, int levelRate, LocalDateTime createdAt, String pageLink, String searchLink) {
        return
                SearchListResponse.builder()
                        .level(currentLevel)
                        .title(title)
                        .levelRate(levelRate)
                        .createdAt(createdAt)
                        .pageLink(pageLink)
                        .searchLink(searchLink)
                        .build();
    }

    private Search createSearch(int currentLevel, Word location, String link, String query) {
        return
                Search.builder()
                        .level(currentLevel)
                        .word(location)
                        .link(link)
                        .googleUrl(query)
                        .build();
    }

    private List<SiteListFromGoogle> convertToSiteListFromGoogle(ArrayList<GoogleItem> allDatas, Word word) {
        return allDatas.stream()
                .map(x -> SiteListFromGoogle.builder()
                        .url(x.getLink())
                        .word(word)
                        .title(x.getTitle())
                        .displayLink(x.getDisplayLink())
                        .build())
                .collect(Collectors.toList());
    }

    /**
     * Returns the rank change as the level of the list's last entry minus the current level.
     * Positive means the word moved up. For example, 12 before and 8 now gives 4.
     */
    private int getLastDate(Word word, int currentLevel) {
        List<Search> LocationList = searchService.findByTitleAndUrlLastDay(word);
        // With fewer than two earlier searches, there is nothing to compare and the change is 0.
        if (LocationList.size() < 2) {
            return 0;
        }
        return LocationList.get(LocationList.size() - 1).getLevel() - currentLevel;
    }
}
