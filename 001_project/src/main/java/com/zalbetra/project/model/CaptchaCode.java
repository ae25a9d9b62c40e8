package com.zalbetra.project.model;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * A captcha handed to one client IP. It passes one check at most: a check marks it used.
 */
@Entity
@Table(schema = Schema.SCHEMA_NAME)
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CaptchaCode extends BaseEntity {
    private String ip;
    private String code;
    private boolean used;
}
