/*
 * JPA repository for Plan rows; findByCode yields an empty Optional when absent.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.Plan;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PlanRepository extends JpaRepository<Plan, Long> {

    public Optional<Plan> findByCode(String code);

}
