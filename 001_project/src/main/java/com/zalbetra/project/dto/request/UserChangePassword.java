/*
 * Carries an email plus the inherited captcha fields that CaptchaVerifyAspect checks.
 */
package com.zalbetra.project.dto.request;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserChangePassword extends CaptchaVerifyRequest {
    private String email;
}
