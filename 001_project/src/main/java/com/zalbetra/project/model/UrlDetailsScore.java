/*
 * JPA entity in the rates schema that keeps a score with warning, error and success counts, linked
 * to a UrlDetail.
 */
package com.zalbetra.project.model;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(schema = "rates")
@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class UrlDetailsScore extends BaseEntity{
    /**
     * As a primitive, score becomes 0 when the builder leaves it unset, while the counts become
     * null.
     */
    private int score;
    private Integer countWarning;
    private Integer countError;
    private Integer countSuccess;

    @ManyToOne
    private UrlDetail urlDetail;
}
