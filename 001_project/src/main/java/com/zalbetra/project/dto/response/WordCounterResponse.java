/*
 * Serializable word and count pair; the class-level Lombok builder calls the two-argument
 * constructor, whose parameters match the field order.
 */
package com.zalbetra.project.dto.response;

import lombok.Builder;
import lombok.Getter;

import java.io.Serializable;

@Builder
public class WordCounterResponse implements Serializable {
    @Getter
    private String word;
    @Getter
    private int count;

    public WordCounterResponse(String word, int count) {
        this.word = word;
        this.count = count;
    }

    /**
     * Leaves word null and count 0, and with no setters those values cannot change afterwards.
     */
    public WordCounterResponse() {}

}
