/*
 * Pairs a Code with a title in the rates schema; it has no builder or declared constructors, so it
 * is filled through setters.
 */
package com.zalbetra.project.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.Table;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@Entity
@Table(schema = "rates")
public class Tags extends BaseEntity {
    /**
     * The code is stored by constant name, in lowercase as declared.
     */
    @Enumerated(EnumType.STRING)
    private Code code;
    @Column(length = 1_000_000)
    private String title;

    public enum Code {
        h1, h2, h3, h4, h5, h6, a, title, nav, p, schema, b, strong, img
    }
}
