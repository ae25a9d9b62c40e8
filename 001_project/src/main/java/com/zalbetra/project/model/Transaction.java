/*
 * Persisted payment record holding the gateway's trackId, the orderId, the amount, redirect and
 * uniqId, and the plain ids of the user and the plan. Only the status is a real entity link, with
 * many records pointing to one StatusTransaction.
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
@Table(schema = Schema.SCHEMA_NAME)
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class Transaction extends BaseEntity {
    private String trackId;
    private String orderId;
    private int amount;
    private String redirect;
    private String uniqId;
    private long userId;
    private long planId;
    @ManyToOne
    private StatusTransaction statusTransaction;
}
