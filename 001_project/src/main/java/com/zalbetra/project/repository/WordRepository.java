package com.zalbetra.project.repository;

import com.zalbetra.project.model.Device;
import com.zalbetra.project.model.Location;
import com.zalbetra.project.model.Url;
import com.zalbetra.project.model.User;
import com.zalbetra.project.model.Word;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface WordRepository extends JpaRepository<Word,Long> {

    /**
     * All four fields must match; several matches throw.
     */
    public Optional<Word> findByUrlAndTitleAndLocationAndDevice(Url url, String title, Location location, Device device);

    public Page<Word> findAllByUrlAndDeletedFalse(Url url, Pageable pageable);

    public int countAllByUrlAndDeletedFalse(Url url);

    public List<Word> findAllByUrlAndDeletedFalse(Url url);

    /**
     * Ownership is checked through the word's url, so the word is found only if its url belongs to
     * the user.
     */
    @Query("select w from  Word w where w.url.user=:user and w.id=:id")
    public Optional<Word> findByIdAndUser(long id, User user);

    /**
     * Top six by searchCount, soft-deleted words included.
     */
    public List<Word> findTop6ByUrlOrderBySearchCountDesc(Url url);

    public List<Word> findAllByDeletedFalse();

}
