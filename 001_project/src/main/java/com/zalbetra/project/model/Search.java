/*
 * Entity for one search entry belonging to a Word, with a level, a link, a googleUrl and a status.
 * Its schema is written as the literal "rates", which equals Schema.SCHEMA_NAME.
 */
package com.zalbetra.project.model;

import com.zalbetra.project.model.enums.SearchStatus;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.CreationTimestamp;

@Entity
@Table(schema = "rates")
@Getter
@Setter
@AllArgsConstructor
@Builder
public class Search extends BaseEntity {
    private int level;
    @CreationTimestamp
    private LocalDateTime createdAt;
    /**
     * LAZY means the Word is loaded only on first access, which needs an open session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    private Word word;
    @Column(length = 1000000)
    private String link;
    @Column(length = 1000000)
    private String googleUrl;
    /**
     * EnumType.STRING stores the constant's name. Renaming a SearchStatus constant breaks existing
     * rows, but reordering the constants does not.
     */
    @Enumerated(EnumType.STRING)
    private SearchStatus status;

    public Search() {
    }
}
