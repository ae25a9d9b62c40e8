/*
 * JPA repository for Tags rows looked up by their enum code.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.Tags;

import org.springframework.data.jpa.repository.JpaRepository;

public interface TagRepository extends JpaRepository<Tags,Long> {
    /**
     * Returns null when no tag has the code.
     */
    public Tags findByCode(Tags.Code code);
}
