/*
 * Immutable reply that pairs a user id with a token and is built through its all-arguments
 * constructor.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class UserResponse implements Serializable {
    private final long id;
    private final String token;
}
