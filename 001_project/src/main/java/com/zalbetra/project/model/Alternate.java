/*
 * Persists an hreflang/href pair in the rates schema, and many such rows can reference one
 * UrlDetail.
 */
package com.zalbetra.project.model;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Entity
@Table(schema = "rates")
@Getter
@Setter
@AllArgsConstructor
@Builder
public class Alternate extends BaseEntity {
    private String hrefLang;
    private String href;
    @ManyToOne
    private UrlDetail urlDetail;

    /**
     * JPA needs this no-argument constructor, because the all-args constructor would otherwise be
     * the only one.
     */
    public Alternate() {
    }
}
