/*
 * Persisted ticket type holding only a title in the shared schema; unlike the other lookup
 * entities, it has no builder and no all-arguments constructor.
 */
package com.zalbetra.project.model.ticket;

import com.zalbetra.project.model.BaseEntity;
import com.zalbetra.project.model.Schema;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(schema = Schema.SCHEMA_NAME)
@Getter
@Setter
@NoArgsConstructor
public class TicketType extends BaseEntity {
    private String title;
}
