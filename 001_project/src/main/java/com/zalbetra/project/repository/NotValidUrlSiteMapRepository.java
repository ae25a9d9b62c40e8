/*
 * CRUD-only JPA repository for NotValidUrlSiteMap rows keyed by Long.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.NotValidUrlSiteMap;

import org.springframework.data.jpa.repository.JpaRepository;

public interface NotValidUrlSiteMapRepository extends JpaRepository<NotValidUrlSiteMap,Long> {
}
