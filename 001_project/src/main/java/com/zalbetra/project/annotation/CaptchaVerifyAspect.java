/*
 * Runs before each method annotated @CaptchaVerify and takes the first CaptchaVerifyRequest
 * argument. It adds the remote address of the current HTTP request and asks CaptchaService.check
 * whether the call may go on. A missing request body or a failed check throws a RuleException with
 * key captcha.not.valid, so the annotated method body never runs.
 */
package com.zalbetra.project.annotation;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.dto.request.CaptchaVerifyRequest;
import com.zalbetra.project.dto.request.CheckRequest;
import com.zalbetra.project.service.captcha.CaptchaService;

import java.util.Arrays;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * Refuses a call to a @CaptchaVerify endpoint unless its body carries a captcha that was handed to
 * the caller's IP and passes CaptchaService.check.
 */
@Aspect
@Component
public class CaptchaVerifyAspect {

    private final CaptchaService captchaService;

    public CaptchaVerifyAspect(CaptchaService captchaService) {
        this.captchaService = captchaService;
    }

    @Before("@annotation(com.zalbetra.project.annotation.CaptchaVerify)")
    public void verify(JoinPoint joinPoint) {
        // Subclasses such as UserLoginRequest match, and only the first matching argument is used;
        // an annotated method without one fails every call.
        CaptchaVerifyRequest request = Arrays.stream(joinPoint.getArgs())
                .filter(CaptchaVerifyRequest.class::isInstance)
                .map(CaptchaVerifyRequest.class::cast)
                .findFirst()
                .orElseThrow(() -> new RuleException(ErrorMessage.error("captcha.not.valid")));
        CheckRequest checkRequest = new CheckRequest();
        checkRequest.setCaptchaId(request.getCaptchaId());
        checkRequest.setCaptchaParam(request.getCaptchaParam());
        // Needs a servlet request bound to the current thread, or currentRequestAttributes throws
        // IllegalStateException. The address must equal the one stored when CaptchaController
        // created the captcha.
        checkRequest.setIp(((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest().getRemoteAddr());
        if (!captchaService.check(checkRequest)) {
            throw new RuleException(ErrorMessage.error("captcha.not.valid"));
        }
    }
}
