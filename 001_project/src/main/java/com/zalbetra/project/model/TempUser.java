/*
 * Holds a pending user in the rates schema: credentials, email, a verifyCode with a tryCount and
 * expireDate, and a creation time.
 */
package com.zalbetra.project.model;

import java.time.LocalDateTime;

import javax.persistence.Entity;
import javax.persistence.Table;

import org.hibernate.annotations.CreationTimestamp;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Entity
@Table(schema = "rates")
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class TempUser extends BaseEntity {
    private String username;
    private String password;
    private String email;
    private String verifyCode;
    private int tryCount;
    private LocalDateTime expireDate;
    /**
     * Hibernate fills this at insert, so callers need not set it.
     */
    @CreationTimestamp
    private LocalDateTime createdAt;
}
