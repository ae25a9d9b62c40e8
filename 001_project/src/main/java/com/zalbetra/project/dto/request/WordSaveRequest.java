/*
 * Holds one word to save, linking a title to a URL, device and location by id; Jackson builds it
 * through the constructor and Bean Validation checks the getters.
 */
package com.zalbetra.project.dto.request;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.io.Serializable;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.Getter;

@Getter
public class WordSaveRequest implements Serializable {
    /**
     * Ids are boxed Longs, so a missing JSON value stays null for the checks below.
     */
    private final Long urlId;
    private final String title;
    private final Long deviceId;
    private final Long locationId;

    @JsonCreator
    public WordSaveRequest(Long urlId, String title, Long deviceId, Long locationId) {
        this.urlId = urlId;
        this.title = title;
        this.deviceId = deviceId;
        this.locationId = locationId;
    }

    @NotNull(message = "{word.save.request.url.id.not.null}")
    public Long getUrlId() {
        return urlId;
    }

    @NotNull(message = "{word.save.request.title.nut.null}")
    @NotBlank(message = "{word.save.request.title.not.blank}")
    public String getTitle() {
        return title;
    }

    @NotNull(message = "{word.save.request.device.not.null}")
    public Long getDeviceId() {
        return deviceId;
    }

    @NotNull(message = "{word.save.request.locationCode.not.null}")
    public Long getLocationId() {
        return locationId;
    }
}
