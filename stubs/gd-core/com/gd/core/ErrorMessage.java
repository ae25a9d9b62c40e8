/*
 * Stand-in for the maker's own com.gd.core library, which no registry serves: only what the
 * program calls. An ErrorMessage carries the message key of a broken rule.
 */
package com.gd.core;

public class ErrorMessage {

    private final String key;

    private ErrorMessage(String key) {
        this.key = key;
    }

    public static ErrorMessage error(String key) {
        return new ErrorMessage(key);
    }

    public String getKey() {
        return key;
    }
}
