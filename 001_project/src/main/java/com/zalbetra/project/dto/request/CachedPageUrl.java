/*
 * Declares an empty class with no fields, constructors or methods of its own.
 */
package com.zalbetra.project.dto.request;

public class CachedPageUrl {
}
