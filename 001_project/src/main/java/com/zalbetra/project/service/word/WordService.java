package com.zalbetra.project.service.word;

import com.zalbetra.project.dto.response.SearchListResponse;
import com.zalbetra.project.model.Device;
import com.zalbetra.project.model.Location;
import com.zalbetra.project.model.Url;
import com.zalbetra.project.model.User;
import com.zalbetra.project.model.Word;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

/**
 * Keyword tracking for a url. searchInGoogle records every lookup and, on a hit, counts against
 * the owner's plan.
 */
public interface WordService {
    //find word with url and title and location and device
    Optional<Word> findWord(Url url, String url1, Location locationFound, Device deviceFound);

    //save word
    void save(Word word);

    //find all word by url
    Page<Word> findAllByUrl(Url url, Pageable pageable);

    //find word with url
    List<Word> findAllByUrl(Url url);

    //find word with id and user
    Optional<Word> findByIdAndUser(long id, User currentUser);

    //find word with id
    Optional<Word> findById(long placeId);


    //find best 6 word with url
    List<Word> findBestWordByUrl(Url url);

    /**
     * Keys are rank buckets 10, 20, 30, 40 and 50. Values are how many of the url's words had
     * their latest search in each bucket.
     */
    HashMap<Integer, Integer> getRateChart(Url url);

    //find count word with url
    int getCountOfWordUser(Url url1);

    //find all word and deleted false
    List<Word> findAllAndDeletedFalse();

    //search in google given word
    SearchListResponse searchInGoogle(Word word);
}
