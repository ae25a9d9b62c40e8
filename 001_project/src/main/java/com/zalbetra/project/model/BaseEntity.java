/*
 * Mapped superclass whose fields become columns in each subclass's table. It supplies a
 * database-generated id, an optimistic-lock version, creation and update timestamps, and a
 * soft-delete flag.
 */
package com.zalbetra.project.model;

import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;
import javax.persistence.Version;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.CreationTimestamp;
import org.hibernate.annotations.UpdateTimestamp;

@MappedSuperclass
@Getter
@Setter
public class BaseEntity {

    /**
     * IDENTITY lets the database assign the id on insert. Because the type is primitive long, the
     * id reads 0 until the entity is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private long id;

    /**
     * JPA increments the version on each update and checks it. An update carrying a stale version
     * fails with an optimistic lock exception.
     */
    @Version
    private int version;

    @UpdateTimestamp
    private LocalDateTime updatedAt;

    @CreationTimestamp
    @Column(updatable = false)
    private LocalDateTime createdAt;

    /**
     * The Java initializer sets false on entities created in code. The column default covers rows
     * inserted outside JPA.
     */
    @Column(columnDefinition = "boolean default false")
    private Boolean deleted = false;

}
