/*
 * JPA repository for SiteMapDetails rows looked up by their Url.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.SiteMapDetails;
import com.zalbetra.project.model.Url;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface SiteMapRepository extends JpaRepository<SiteMapDetails,Long> {
    /**
     * Yields an empty Optional when the Url has no site-map row.
     */
    public Optional<SiteMapDetails> findByUrl(Url url);
}
