/*
 * Carries profile fields for a user update. They are set only through the constructor, since no
 * setters are generated.
 */
package com.zalbetra.project.dto.request;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;

@Getter
public class UserUpdateRequest implements Serializable {

    @NotBlank(message = "{user.update.name.blank}")
    private String name;

    @NotBlank(message = "{user.update.name.phoneNumber}")
    private String phoneNumber;

    @NotNull(message = "{user.update.name.city}")
    private String city;

    @NotNull(message = "{user.update.name.job}")
    private String job;

    public UserUpdateRequest(final String name, final String phoneNumber, final String city, final String job) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.city = city;
        this.job = job;
    }
}
