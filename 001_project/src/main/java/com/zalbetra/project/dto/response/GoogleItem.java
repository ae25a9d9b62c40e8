/*
 * Mutable serializable bean holding a title, a link and a displayLink string.
 */
package com.zalbetra.project.dto.response;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class GoogleItem implements Serializable {
    private String title;
    private String link;
    private String displayLink;
}
