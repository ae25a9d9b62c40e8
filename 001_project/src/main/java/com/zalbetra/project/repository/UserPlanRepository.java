/*
 * JPA repository for UserPlan rows, the plans assigned to a User.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.User;
import com.zalbetra.project.model.UserPlan;

import java.util.List;

import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.repository.JpaRepository;

public interface UserPlanRepository extends JpaRepository<UserPlan,Long> {

    public List<UserPlan> findAllByUser(User user, Sort sort);
    /**
     * The Sort decides which plan is returned, and the result is null when the user has none.
     */
    public UserPlan findTopByUser(User user, Sort sort);

}
