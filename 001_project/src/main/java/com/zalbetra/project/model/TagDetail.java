/*
 * Records one tag occurrence on a page: its Tags kind, src, alt and a width-and-height flag,
 * linked to a UrlDetail.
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
public class TagDetail extends BaseEntity {
    @ManyToOne
    private Tags tag;
    @Column(length = 700_000)
    private String src;
    @Column(length = 1_000_000)
    private String alt;
    /**
     * It is a boxed Boolean, so the column can also hold null besides true and false.
     */
    @Column(length = 1_000_000)
    private Boolean hasWidthAndHeight;
    @ManyToOne
    private UrlDetail urlDetail;
}
