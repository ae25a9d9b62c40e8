/*
 * Defines an entity in the "rates" schema that pairs a word string with an integer count and a
 * link to a UrlDetail. It is filled through setters after JPA loads it, or through the builder,
 * which passes all three values to the all-arguments constructor.
 */
package com.zalbetra.project.model;

import javax.persistence.Entity;
import javax.persistence.Index;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * The index named "count" covers the count column, so queries that filter or sort on it can use
 * the index instead of scanning the table.
 */
@Entity
@Table(schema = "rates", indexes = {@Index(name = "count", columnList = "count")})
public class WordCounter extends BaseEntity {

    private String word;

    // Boxed Integer, so it is null until set; unboxing it for arithmetic or comparison throws
    // NullPointerException in that case.
    private Integer count;

    // No fetch type is given, so JPA's default for ManyToOne applies: eager loading, which reads
    // the UrlDetail together with each counter.
    @ManyToOne
    private UrlDetail urlDetail;

    public static WordCounterBuilder builder() {
        return new WordCounterBuilder();
    }

    public String getWord() {
        return this.word;
    }

    public Integer getCount() {
        return this.count;
    }

    public UrlDetail getUrlDetail() {
        return this.urlDetail;
    }

    public void setWord(final String word) {
        this.word = word;
    }

    public void setCount(final Integer count) {
        this.count = count;
    }

    public void setUrlDetail(final UrlDetail urlDetail) {
        this.urlDetail = urlDetail;
    }

    public WordCounter(final String word, final Integer count, final UrlDetail urlDetail) {
        this.word = word;
        this.count = count;
        this.urlDetail = urlDetail;
    }

    public WordCounter() {
    }

    // Fields left unset stay null when build() runs, count included.
    public static class WordCounterBuilder {
        private String word;
        private Integer count;
        private UrlDetail urlDetail;

        WordCounterBuilder() {
        }

        public WordCounterBuilder word(final String word) {
            this.word = word;
            return this;
        }

        public WordCounterBuilder count(final Integer count) {
            this.count = count;
            return this;
        }

        public WordCounterBuilder urlDetail(final UrlDetail urlDetail) {
            this.urlDetail = urlDetail;
            return this;
        }

        public WordCounter build() {
            return new WordCounter(this.word, this.count, this.urlDetail);
        }

        @Override
        public String toString() {
            return "WordCounter.WordCounterBuilder(word=" + this.word + ", count=" + this.count + ", urlDetail=" + this.urlDetail + ")";
        }
    }
}
