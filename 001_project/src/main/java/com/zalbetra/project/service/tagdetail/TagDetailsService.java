/*
 * Declares an empty service contract with no operations.
 */
package com.zalbetra.project.service.tagdetail;

public interface TagDetailsService {
}
