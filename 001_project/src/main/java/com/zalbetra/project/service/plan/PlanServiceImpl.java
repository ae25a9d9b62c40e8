/*
 * Thin read-only pass-through to PlanRepository for one Plan by id, or for every Plan; an unknown
 * id yields an empty Optional.
 */
package com.zalbetra.project.service.plan;

import com.zalbetra.project.model.Plan;
import com.zalbetra.project.repository.PlanRepository;

import java.util.List;
import java.util.Optional;

import lombok.RequiredArgsConstructor;

import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
public class PlanServiceImpl implements PlanService {
    private final PlanRepository planRepository;

    /**
     * A null planId makes Spring Data's findById throw IllegalArgumentException.
     */
    @Override
    public Optional<Plan> findById(Long planId) {
        return planRepository.findById(planId);
    }

    @Override
    public List<Plan> findAll() {
        return planRepository.findAll();
    }
}
