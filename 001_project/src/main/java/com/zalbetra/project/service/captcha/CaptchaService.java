/*
 * Contract for creating a captcha code for a client IP and checking a submitted answer.
 */
package com.zalbetra.project.service.captcha;

import com.zalbetra.project.dto.request.CheckRequest;
import com.zalbetra.project.model.CaptchaCode;

public interface CaptchaService {
    CaptchaCode createCaptcha(String ip);
    Boolean check(CheckRequest request);

}
