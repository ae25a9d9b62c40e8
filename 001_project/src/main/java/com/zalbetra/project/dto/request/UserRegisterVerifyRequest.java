/*
 * Pairs an email with a verifyCode string and carries no captcha fields.
 */
package com.zalbetra.project.dto.request;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserRegisterVerifyRequest implements Serializable {
    private String email;
    private String verifyCode;
}
