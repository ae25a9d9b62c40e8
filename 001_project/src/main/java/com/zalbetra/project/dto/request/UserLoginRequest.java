/*
 * Email and password for sign-in, plus the inherited captcha id and answer.
 */
package com.zalbetra.project.dto.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserLoginRequest extends CaptchaVerifyRequest {
    private String email;
    private String password;
}
