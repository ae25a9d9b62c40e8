/*
 * Persisted plan row with a code, a title, an int price, searchCount and siteCount, and a validity
 * length in days. PlanServiceImpl reads one by id, or returns the full list.
 */
package com.zalbetra.project.model;

import javax.persistence.Entity;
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
public class Plan extends BaseEntity {
    private String code;
    private String title;
    private int price;
    private int searchCount;
    private int siteCount;
    /**
     * How many days a bought plan stays valid.
     */
    private int validationDate;
}
