/*
 * Entity that stores a URL string linked to one SiteMapDetails record. Many rows can belong to the
 * same record.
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
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Builder
@Table(schema = Schema.SCHEMA_NAME)
public class NotValidUrlSiteMap extends BaseEntity {
    /**
     * The column is widened to 1000000 characters so that long URLs fit.
     */
    @Column(length = 1000000)
    private String url;

    @ManyToOne
    private SiteMapDetails siteMapDetails;
}
