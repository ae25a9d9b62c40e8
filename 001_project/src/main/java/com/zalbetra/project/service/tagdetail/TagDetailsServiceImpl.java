/*
 * Registers a Spring service bean for TagDetailsService that has no behavior of its own.
 */
package com.zalbetra.project.service.tagdetail;

import org.springframework.stereotype.Service;

@Service
public class TagDetailsServiceImpl implements TagDetailsService {
}
