/*
 * JPA entity in the rates schema linking a User to a Plan with a search count; Hibernate fills
 * createdAt on insert.
 */
package com.zalbetra.project.model;

import java.time.LocalDateTime;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.CreationTimestamp;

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
public class UserPlan extends BaseEntity {
    @CreationTimestamp
    private LocalDateTime createdAt;

    /**
     * Primitive int, so a row built without a value starts at 0 searches.
     */
    private int searchCount;

    /**
     * Lazy fetch loads user and plan only when they are accessed, which needs an open persistence
     * session.
     */
    @ManyToOne(fetch = FetchType.LAZY)
    private User user;

    @ManyToOne(fetch = FetchType.LAZY)
    private Plan plan;
}
