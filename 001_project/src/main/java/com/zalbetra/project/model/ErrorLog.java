/*
 * Entity that stores a log text together with the user who created it, in the "rates" schema.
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
@Table(schema = Schema.SCHEMA_NAME)
@Builder
public class ErrorLog extends BaseEntity{

    /**
     * The length of 1000000 widens the column so that very long log texts fit.
     */
    @Column(length = 1000000)
    private String log;
    @ManyToOne
    private User creator;
}
