/*
 * JPA entity in the rates schema that stores, for one User and Url, a target text, a status code
 * and many tag counts and presence flags, such as headings, links and meta tags. Lombok generates
 * the builder, the getters and setters and both constructors, so no hand-written logic runs here.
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
@Table(schema = "rates")
@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class UrlDetail extends BaseEntity {
    /**
     * Length 1000000 widens the default 255-character String column so long text fits;
     * description, metaTitleTag and h1Tag use the same length.
     */
    @Column(length = 1000000)
    private String target;

    /**
     * ManyToOne fetches eagerly by default, so loading a row also loads its User and its Url.
     */
    @ManyToOne
    private User user;

    @ManyToOne
    private Url url;

    private String statusCode;

    private Boolean jobFlag;

    /**
     * Wrapper types let each count and flag stay null when the builder does not set it, which
     * keeps unset apart from zero or false.
     */
    private Integer countTagA;
    private Integer countTagB;
    private Integer countTagStrong;
    private Integer countTagH1;
    private Integer countTagH2;
    private Integer countTagH3;
    private Integer countTagH4;
    private Integer countTagH5;
    private Integer countTagH6;
    private Boolean hasTitleTag;
    private String titleTag;
    private Boolean hasDescription;
    @Column(length = 1000000)
    private String description;
    private Boolean hasMetaTitleTag;
    @Column(length = 1000000)
    private String metaTitleTag;
    private Boolean hasSchema;
    private Boolean hasOgMetaTag;
    private Boolean hasViewPortMetaTag;
    private Boolean hasCharsetMetaTag;
    private Integer countAWithOutLink;
    private Integer countAWithForeignLink;
    private Integer countAWithInsideLink;
    private Integer countWord;

    @Column(length = 1000000)
    private String h1Tag;

    private Boolean hasNavigation;
    private Boolean hasFooter;
    private Boolean hasHeader;

    private Long errorCount;

    private Boolean hasAuthor;
    private Boolean hasCanonical;
}
