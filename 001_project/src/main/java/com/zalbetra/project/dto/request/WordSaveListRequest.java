/*
 * Carries a batch of word save requests and validates it as a whole: the list must be present and
 * non-empty, and each element is checked against its own constraints.
 */
package com.zalbetra.project.dto.request;

import com.fasterxml.jackson.annotation.JsonCreator;

import java.io.Serializable;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import lombok.Getter;

@Getter
public class WordSaveListRequest implements Serializable {
    private final List<WordSaveRequest> wordSaveRequests;

    @JsonCreator
    public WordSaveListRequest(List<WordSaveRequest> wordSaveRequests) {
        this.wordSaveRequests = wordSaveRequests;
    }

    @NotNull(message = "{url.list.save.request.not.null}")
    @NotEmpty(message = "{url.list.save.request.not.null}")
    @Valid
    public List<WordSaveRequest> getWordSaveRequests() {
        return wordSaveRequests;
    }
}
