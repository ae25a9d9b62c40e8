/*
 * Immutable, serializable pair of a long id and a token string, fixed at construction because it
 * offers no builder or setters.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;

public class LoginSaveResponse implements Serializable {

    private final long id;

    private final String token;

    public long getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public LoginSaveResponse(final long id, final String token) {
        this.id = id;
        this.token = token;
    }
}
