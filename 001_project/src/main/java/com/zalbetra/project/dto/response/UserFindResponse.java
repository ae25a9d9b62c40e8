/*
 * Immutable, serializable user profile view that combines account data with the current plan name
 * and its validity time, built through a Lombok builder.
 */
package com.zalbetra.project.dto.response;

import lombok.Builder;
import lombok.Getter;

import java.io.Serializable;
import java.time.LocalDateTime;

@Getter
public class UserFindResponse implements Serializable {
    /**
     * Because id is a primitive, a builder call that omits it gives 0, whereas each String and
     * LocalDateTime field left unset stays null.
     */
    private final long id;
    private final String email;
    private final String phoneNumber;
    /**
     * LocalDateTime holds no time zone or offset, so createdAt and planDateValid are read in
     * whatever zone the caller used to produce them.
     */
    private final LocalDateTime createdAt;
    private final String username;
    private final String name;
    private final String city;
    private final String job;
    private final String planName;
    private final LocalDateTime planDateValid;

    @Builder
    public UserFindResponse(
            final long id, final String email,
            final String phoneNumber, final LocalDateTime createdAt,
            final String username, final String name,
            final String city, final String job,
            final String planName, final LocalDateTime planDateValid) {
        this.id = id;
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.createdAt = createdAt;
        this.username = username;
        this.name = name;
        this.city = city;
        this.job = job;
        this.planName = planName;
        this.planDateValid = planDateValid;
    }
}
