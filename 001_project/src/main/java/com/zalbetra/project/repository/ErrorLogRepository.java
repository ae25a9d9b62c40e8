/*
 * CRUD-only JPA repository for ErrorLog rows keyed by Long.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.ErrorLog;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ErrorLogRepository extends JpaRepository<ErrorLog,Long> {
}
