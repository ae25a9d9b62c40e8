/*
 * Spring service whose findAll returns only notifications whose disableDate is now or later, using
 * the repository's date query.
 */
package com.zalbetra.project.service.notification;

import com.zalbetra.project.model.Notification;
import com.zalbetra.project.repository.NotificationRepository;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class NotificationServiceImpl implements NotificationService {

    private final NotificationRepository notificationRepository;

    @Override
    public List<Notification> findAll() {
        // The time is read on each call, so an entry drops out once its disableDate passes.
        return notificationRepository.findAllByDisableDateGreaterThanEqual(new Date());
    }

    public NotificationServiceImpl(final NotificationRepository notificationRepository) {
        this.notificationRepository = notificationRepository;
    }
}
