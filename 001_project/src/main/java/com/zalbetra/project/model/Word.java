/*
 * Defines a persisted record in the "rates" schema holding a title, its creation time, a deleted
 * flag, a search counter and optional links to a Url, a Location and a Device. JPA loads instances
 * through the no-argument constructor and the setters. Application code can instead use the static
 * builder, which collects values and passes them all to the all-arguments constructor in one call.
 */
package com.zalbetra.project.model;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.CreationTimestamp;

/**
 * Mapped as a JPA entity; any columns that BaseEntity maps are inherited alongside the ones
 * declared here.
 */
@Entity
@Table(schema = "rates")
public class Word extends BaseEntity {

    /**
     * The declared length of 1000000 only shapes generated DDL; nothing in Java checks the length
     * when the field is set.
     */
    @Column(length = 1000000)
    private String title;

    /**
     * Hibernate fills this with the current time when the row is inserted.
     */
    @CreationTimestamp
    private LocalDateTime createdAt;

    /**
     * The column default covers rows inserted outside JPA. The field initializer gives the same
     * false for objects made with the no-argument constructor, while the all-arguments constructor
     * overwrites it with its argument.
     */
    @Column(columnDefinition = "boolean default false")
    private boolean deleted = false;

    /**
     * Primitive, so a new Word starts at 0 and the value can never be null.
     */
    private long searchCount;

    /**
     * The three associations are lazy: Hibernate hands back a proxy and reads the row only when it
     * is first used, which needs an open session at that moment.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    private Url url;

    @ManyToOne(fetch = FetchType.LAZY)
    private Location location;

    @ManyToOne(fetch = FetchType.LAZY)
    private Device device;

    /**
     * Entry point for building a Word, since the builder's own constructor is package-private.
     */
    public static WordBuilder builder() {
        return new WordBuilder();
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Overrides an accessor declared higher in the hierarchy, so callers typed to the parent read
     * this class's annotated field.
     */
    @Override
    public LocalDateTime getCreatedAt() {
        return this.createdAt;
    }

    public boolean isDeleted() {
        return this.deleted;
    }

    public long getSearchCount() {
        return this.searchCount;
    }

    public Url getUrl() {
        return this.url;
    }

    public Location getLocation() {
        return this.location;
    }

    public Device getDevice() {
        return this.device;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    @Override
    public void setCreatedAt(final LocalDateTime createdAt) {
        this.createdAt = createdAt;
    }

    public void setDeleted(final boolean deleted) {
        this.deleted = deleted;
    }

    public void setSearchCount(final long searchCount) {
        this.searchCount = searchCount;
    }

    public void setUrl(final Url url) {
        this.url = url;
    }

    public void setLocation(final Location location) {
        this.location = location;
    }

    public void setDevice(final Device device) {
        this.device = device;
    }

    /**
     * Assigns every field directly, including createdAt and deleted; build() creates objects only
     * through this constructor.
     */
    public Word(final String title, final LocalDateTime createdAt, final boolean deleted, final long searchCount, final Url url, final Location location, final Device device) {
        this.title = title;
        this.createdAt = createdAt;
        this.deleted = deleted;
        this.searchCount = searchCount;
        this.url = url;
        this.location = location;
        this.device = device;
    }

    /**
     * Needed by JPA to create the object before filling its fields from a row.
     */
    public Word() {
    }

    /**
     * Holds values in mutable fields, and each method returns the same builder so that calls
     * chain. Fields left unset stay null, false or 0, e.g. Word.builder().title("x").build() gives
     * a Word with searchCount 0 and no url, location or device.
     */
    public static class WordBuilder {
        private String title;
        private LocalDateTime createdAt;
        private boolean deleted;
        private long searchCount;
        private Url url;
        private Location location;
        private Device device;

        WordBuilder() {
        }

        public WordBuilder title(final String title) {
            this.title = title;
            return this;
        }

        public WordBuilder createdAt(final LocalDateTime createdAt) {
            this.createdAt = createdAt;
            return this;
        }

        public WordBuilder deleted(final boolean deleted) {
            this.deleted = deleted;
            return this;
        }

        public WordBuilder searchCount(final long searchCount) {
            this.searchCount = searchCount;
            return this;
        }

        public WordBuilder url(final Url url) {
            this.url = url;
            return this;
        }

        public WordBuilder location(final Location location) {
            this.location = location;
            return this;
        }

        public WordBuilder device(final Device device) {
            this.device = device;
            return this;
        }

        /**
         * Each call makes a new Word from the current values, so one builder can produce several
         * objects that share the same associated instances.
         */
        public Word build() {
            return new Word(this.title, this.createdAt, this.deleted, this.searchCount, this.url, this.location, this.device);
        }

        @Override
        public String toString() {
            return "Word.WordBuilder(title=" + this.title + ", createdAt=" + this.createdAt + ", deleted=" + this.deleted + ", searchCount=" + this.searchCount + ", url=" + this.url + ", location=" + this.location + ", device=" + this.device + ")";
        }
    }
}
