/*
 * Stores a per-user record in the rates schema with an email, a verification code, an attempt
 * count and an expiry time, and Hibernate fills in the creation time when the row is inserted.
 */
package com.zalbetra.project.model;

import java.time.LocalDateTime;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.annotations.CreationTimestamp;

@Entity
@Table(schema = "rates")
@Getter
@Setter
@NoArgsConstructor
public class ForgetTempUser extends BaseEntity {
    @ManyToOne
    private User user;
    private String email;
    private String verifyCode;
    private int tryCount;
    private LocalDateTime expireDate;
    @CreationTimestamp
    private LocalDateTime createdAt;

    /**
     * The builder covers every field declared here but none inherited from BaseEntity, and
     * tryCount becomes 0 when it is not set.
     */
    @Builder
    public ForgetTempUser(User user, String email, String verifyCode, int tryCount, LocalDateTime expireDate, LocalDateTime createdAt) {
        this.user = user;
        this.email = email;
        this.verifyCode = verifyCode;
        this.tryCount = tryCount;
        this.expireDate = expireDate;
        this.createdAt = createdAt;
    }
}
