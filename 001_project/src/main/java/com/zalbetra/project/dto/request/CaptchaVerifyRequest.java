/*
 * Mutable request holder for a captcha identifier and a parameter string, filled by setters after
 * the default constructor and marked Serializable without custom serialization logic.
 */
package com.zalbetra.project.dto.request;

import java.io.Serializable;

public class CaptchaVerifyRequest implements Serializable {
    private String captchaId;
    private String captchaParam;

    public String getCaptchaId() {
        return this.captchaId;
    }

    public String getCaptchaParam() {
        return this.captchaParam;
    }

    public void setCaptchaId(final String captchaId) {
        this.captchaId = captchaId;
    }

    public void setCaptchaParam(final String captchaParam) {
        this.captchaParam = captchaParam;
    }
}
