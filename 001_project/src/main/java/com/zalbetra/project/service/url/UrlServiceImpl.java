/*
 * Handles Url persistence and lookup by forwarding each call to UrlRepository, and creates a Url's
 * first UrlDetail through UrlDetailService. Most methods are one-line delegations. The two
 * transactional methods keep saving the Url apart from recording its detail, so a caller uses
 * saveWithUrlDetailsSave for the Url and saveUrlDetails for the detail row.
 */
package com.zalbetra.project.service.url;

import com.zalbetra.project.config.SecurityUtil;
import com.zalbetra.project.model.Folder;
import com.zalbetra.project.model.Url;
import com.zalbetra.project.model.UrlDetail;
import com.zalbetra.project.model.User;
import com.zalbetra.project.repository.UrlRepository;
import com.zalbetra.project.service.urldetail.UrlDetailService;

import java.util.List;
import java.util.Optional;

import lombok.AllArgsConstructor;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@AllArgsConstructor
public class UrlServiceImpl implements UrlService {
    private final UrlRepository urlRepository;
    private final UrlDetailService urlDetailService;

    @Override
    public void save(Url url) {
        urlRepository.save(url);
    }

    @Override
    public Optional<Url> findByIdAndUser(long urlId, User currentUser) {
        return urlRepository.findByIdAndUser(urlId, currentUser);
    }

    @Override
    public Page<Url> findAllByFolderAndDeletedFalse(Folder folder, Pageable pageable) {
        return urlRepository.findAllByFolderAndDeletedFalse(folder, pageable);
    }

    @Override
    public List<Url> findAllByFolderAndDeletedFalse(Folder folder) {
        return urlRepository.findAllByFolderAndDeletedFalse(folder);
    }

    @Override
    public Optional<Url> findById(Long urlId) {
        return urlRepository.findById(urlId);
    }

    @Override
    public Optional<Url> findByFolderAndUser(Folder folder, User currentUser, String title) {
        return urlRepository.findByFolderAndUserAndTitle(folder, currentUser, title);
    }

    @Override
    public int getCountByFolder(Folder folder) {
        return urlRepository.getCountByFolder(folder);
    }

    @Override
    public int getCountByUser(User currentUser) {
        return urlRepository.getCountByUser(currentUser);
    }

    @Override
    public List<Url> findByFolder(Folder folder) {
        return urlRepository.findByFolderAndDeletedFalse(folder);
    }

    @Transactional
    @Override
    public void saveWithUrlDetailsSave(Url url) {
        urlRepository.save(url);
    }

    @Transactional
    @Override
    public void saveUrlDetails(Url url) {
        urlDetailService.saveUrlDetails(createUrlDetails(url.getTitle(), url));
    }

    private UrlDetail createUrlDetails(String title, Url url) {
        return
                UrlDetail
                        .builder()
                        .url(url)
                        .target(title)
                        .user(SecurityUtil.getCurrentUser())
                        .build();
    }
}
