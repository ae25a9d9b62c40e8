/*
 * Request body with a folder id and a title; folderId stays 0 when absent.
 */
package com.zalbetra.project.dto.request;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UrlSaveRequest implements Serializable {
    private long folderId;
    private String title;
}
