/*
 * Stand-in for the maker's own com.gd.core library, which no registry serves: only what the
 * program calls. Thrown when a request breaks a business rule; its message is the rule's key.
 */
package com.gd.core;

public class RuleException extends RuntimeException {

    private final ErrorMessage errorMessage;

    public RuleException(ErrorMessage errorMessage) {
        super(errorMessage.getKey());
        this.errorMessage = errorMessage;
    }

    public ErrorMessage getErrorMessage() {
        return errorMessage;
    }
}
