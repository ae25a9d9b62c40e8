/*
 * Stores one site entry per row in the rates schema, with title, url and displayLink, tied to a
 * Word.
 */
package com.zalbetra.project.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(schema = "rates")
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SiteListFromGoogle extends BaseEntity {
    @Column(length = 700)
    private String title;
    @Column(length = 1000)
    private String url;
    private String displayLink;
    /**
     * No fetch type is given, so JPA's many-to-one default loads the Word eagerly with each row.
     */
    @ManyToOne
    private Word word;
}
