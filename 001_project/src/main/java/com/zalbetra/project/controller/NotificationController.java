/*
 * Exposes one GET endpoint that returns the notification list from NotificationService directly as
 * the response body, with no mapping to a response type.
 */
package com.zalbetra.project.controller;

import com.zalbetra.project.model.Notification;
import com.zalbetra.project.service.notification.NotificationService;

import java.util.List;

import lombok.AllArgsConstructor;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
@RequestMapping("/notification")
@AllArgsConstructor
@CrossOrigin(origins = "*", allowedHeaders = "*")
public class NotificationController {
    /**
     * Set through the Lombok-generated constructor, so the controller cannot be built without it.
     */
    private final NotificationService notificationService;

    /**
     * Only callers holding ADMIN or USER authority reach the method; others are refused before the
     * service runs.
     */
    @GetMapping
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    @CrossOrigin(origins = "*", allowedHeaders = "*")
    public ResponseEntity<List<Notification>> findAll(){
        // The lookup takes no user, so every caller gets the full list.
        return ResponseEntity.ok(notificationService.findAll());
    }

}
