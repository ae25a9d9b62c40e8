/*
 * Entity that stores a cx value and an API key for the user who created them, in the "rates"
 * schema.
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

@Getter()
@Setter
@AllArgsConstructor
@NoArgsConstructor
@Entity
@Table(schema = Schema.SCHEMA_NAME)
@Builder
public class GoogleUserData extends BaseEntity {
    private String cx;
    private String apiKey;
    @ManyToOne
    private User creator;

}
