/*
 * Sign-up fields username, email, password and rePassword, plus the captcha fields inherited from
 * CaptchaVerifyRequest.
 */
package com.zalbetra.project.dto.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserSaveRequest extends CaptchaVerifyRequest {
    private String username;
    private String email;
    private String password;
    private String rePassword;
}
