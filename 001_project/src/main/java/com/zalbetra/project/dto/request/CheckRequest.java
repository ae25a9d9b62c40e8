/*
 * Input to CaptchaService.check: the captcha id as text, the typed code and the caller's IP.
 */
package com.zalbetra.project.dto.request;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class CheckRequest implements Serializable {
    private String captchaId;
    private String captchaParam;
    private String ip;
}
