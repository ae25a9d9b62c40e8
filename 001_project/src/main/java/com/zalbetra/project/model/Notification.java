/*
 * Persists a notification's title, message and disable date in the rates schema.
 */
package com.zalbetra.project.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Entity
@Table(schema = "rates")
@Getter
@Setter
@AllArgsConstructor
@Builder
public class Notification extends BaseEntity{
    private String title ;
    private String message;
    private Date disableDate;

    /**
     * JPA needs this no-argument constructor alongside the Lombok all-args one.
     */
    public Notification() {
    }
}
