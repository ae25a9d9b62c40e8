package com.zalbetra.project.model;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.annotations.CreationTimestamp;

@Entity
@Getter
@Setter
@Table(schema = Schema.SCHEMA_NAME)
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class Search extends BaseEntity {
    /**
     * A primitive int, so this defaults to 0 when the builder leaves it unset.
     */
    private int level;

    @CreationTimestamp
    private LocalDateTime createdAt;

    /**
     * The word is loaded lazily and needs an open session when first accessed.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    private Word word;

    /**
     * The length only affects generated DDL. Nothing checks it at runtime.
     */
    @Column(length = 1000000)
    private String link;

    @Column(length = 1000000)
    private String googleUrl;

}
