/*
 * Mutable serializable bean with a type string and a template string.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GoogleUrl implements Serializable {
    private String type;
    private String template;
}
