package com.zalbetra.project.config;

import com.gd.core.RuleException;

import java.util.Collections;
import java.util.Map;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * A broken rule reaches the client as a 400 whose body carries the rule's message key.
 */
@RestControllerAdvice
public class RuleExceptionHandler {

    @ExceptionHandler(RuleException.class)
    @ResponseStatus(HttpStatus.BAD_REQUEST)
    public Map<String, String> handle(RuleException e) {
        return Collections.singletonMap("message", e.getErrorMessage().getKey());
    }
}
