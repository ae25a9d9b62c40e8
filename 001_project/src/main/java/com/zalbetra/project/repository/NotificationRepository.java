/*
 * JPA repository for Notification rows keyed by Long.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.Notification;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface NotificationRepository extends JpaRepository<Notification,Long> {
    /**
     * Matches rows whose disableDate is on or after the given date, with equality included.
     */
    List<Notification> findAllByDisableDateGreaterThanEqual(Date date);
}
