/*
 * Stores site lists for each Word by replacing the old set. saveSiteList deletes every row for the
 * word and then saves the new list, all in one transaction, so a failure keeps the old rows.
 * findAllByWord hands the query straight to the repository.
 */
package com.zalbetra.project.service.siteListFromGoogle;

import com.zalbetra.project.model.SiteListFromGoogle;
import com.zalbetra.project.model.Word;
import com.zalbetra.project.repository.SiteListFromGoogleRepository;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@AllArgsConstructor
public class SiteListFromGoogleServiceImpl implements SiteListFromGoogleService {

    private final SiteListFromGoogleRepository siteListFromGoogleRepository;

    @Transactional
    @Override
    public void saveSiteList(List<SiteListFromGoogle> siteListFromGoogles,Word word) {
        // The delete runs first so that rows from an earlier save for the same word are not kept
        // next to the new list.
        siteListFromGoogleRepository.deleteAllByWord(word);
        siteListFromGoogleRepository.saveAll(siteListFromGoogles);
    }

    @Override
    public List<SiteListFromGoogle> findAllByWord(Word word) {
        return siteListFromGoogleRepository.findAllByWord(word);
    }

}
