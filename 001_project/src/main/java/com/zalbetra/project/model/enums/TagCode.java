/*
 * Constants are spelled in lower case, so name() yields text such as "h1" or "img".
 */
package com.zalbetra.project.model.enums;

public enum TagCode {
    h1,
    h2,
    src,
    img,
    alt,
    width,
    height,
    h3,
    h4,
    h5,
    h6,
    b,
    strong,
    nav,
    header,
    footer,
    url,
    loc
}
