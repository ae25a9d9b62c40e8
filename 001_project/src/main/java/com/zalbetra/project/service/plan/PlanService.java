/*
 * Declares plan lookup by id and a list of all plans.
 */
package com.zalbetra.project.service.plan;

import com.zalbetra.project.model.Plan;

import java.util.List;
import java.util.Optional;

public interface PlanService {
    Optional<Plan> findById(Long planId);
    List<Plan> findAll();
}
