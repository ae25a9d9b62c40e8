/*
 * Persists a sitemap text for a Url in the rates schema, with a flag recording whether it has been
 * read.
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
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SiteMapDetails extends BaseEntity {
        @Column(length = 1_000_000)
        private String urlSiteMap;
        @ManyToOne
        private Url url;

        /**
         * The column default and the field initializer both start rows unread, and an unset
         * builder field is also false.
         */
        @Column(columnDefinition = "boolean default false")
        private boolean flagRead = false;
}
