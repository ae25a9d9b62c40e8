/*
 * Stores a status row in the rates schema that pairs a long title with a StatusType code.
 */
package com.zalbetra.project.model;

import com.zalbetra.project.paymenthaytway.core.StatusType;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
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
public class StatusTransaction extends BaseEntity {
    @Column(length = 1_000_000)
    private String title;
    /**
     * The code is stored by constant name, so renaming a StatusType constant breaks existing rows,
     * while reordering constants does not.
     */
    @Enumerated(EnumType.STRING)
    private StatusType code;
}
