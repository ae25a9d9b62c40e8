/*
 * Contract for fetching a list of Notification entities.
 */
package com.zalbetra.project.service.notification;

import com.zalbetra.project.model.Notification;

import java.util.List;

public interface NotificationService {
    List<Notification> findAll();
}
