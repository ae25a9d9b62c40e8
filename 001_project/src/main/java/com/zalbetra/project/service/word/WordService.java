/*
 * Declares the operations on a Url's tracked search words. These cover lookup by url, title,
 * location and device, and lookup by id with or without the owner. They also cover paged and
 * unpaged listing, counts, a banded rank chart and today's words, and running a Google search for
 * one word that yields a SearchListResponse.
 */
package com.zalbetra.project.service.word;

import com.zalbetra.project.dto.response.SearchListResponse;
import com.zalbetra.project.model.Device;
import com.zalbetra.project.model.Location;
import com.zalbetra.project.model.Url;
import com.zalbetra.project.model.User;
import com.zalbetra.project.model.Word;
import com.zalbetra.project.model.enums.SearchStatus;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

public interface WordService {

    Optional<Word> findWord(Url url, String name, Location location, Device device);

    void save(Word word);

    Page<Word> findAllByUrl(Url url, Pageable pageable);

    List<Word> findAllByUrl(Url url);

    Optional<Word> findByIdAndUser(long id, User user);

    Optional<Word> findById(long id);

    List<Word> findBestWordByUrl(Url url);

    HashMap<Integer, Integer> getRateChart(Url url);

    int getCountOfWordUser(Url url);

    List<Word> findAllForToday();

    SearchListResponse searchInGoogle(Word word, SearchStatus type);
}
