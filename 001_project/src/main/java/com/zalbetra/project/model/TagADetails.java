/*
 * Records one anchor from a page, with its text, href and Type, linked to the UrlDetail it came
 * from.
 */
package com.zalbetra.project.model;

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
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(schema = "rates")
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class TagADetails extends BaseEntity {
    @Column(length = 1_000_000)
    private String text;
    @Column(length = 1_000_000)
    private String href;
    /**
     * The type is stored by name, so renaming a constant breaks saved rows.
     */
    @Enumerated(EnumType.STRING)
    private Type type;
    /**
     * The UrlDetail is lazy and loads on first access, which needs an open persistence context.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    private UrlDetail urlDetail;

    public enum Type {
        INNER, OUTER, OUT
    }
}
