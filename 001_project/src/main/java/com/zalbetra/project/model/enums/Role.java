/*
 * User roles usable directly as Spring Security granted authorities.
 */
package com.zalbetra.project.model.enums;

import org.springframework.security.core.GrantedAuthority;

public enum Role implements GrantedAuthority {
    ADMIN,
    USER;

    /**
     * Returns the bare constant name, e.g. "ADMIN", with no prefix added.
     */
    @Override
    public String getAuthority() {
        return name();
    }
}
