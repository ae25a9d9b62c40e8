/*
 * Entity describing an image tag's src and alt values and whether the tag has width and height.
 * Each row belongs to one UrlDetail.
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

@Entity
@Table(schema = Schema.SCHEMA_NAME)
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class ImageTagDetails extends BaseEntity{

    /**
     * The column is widened to 1000000 characters so that long src values fit.
     */
    @Column(length = 1000000)
    private String src;
    @Column(length = 1000000)
    private String alt;
    private boolean hasWidthAndHeight;

    /**
     * This side holds the foreign key, so many image rows can point to the same UrlDetail.
     */
    @ManyToOne
    private UrlDetail urlDetail;
}
