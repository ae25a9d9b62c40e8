/*
 * Declares saving a UserPlan, listing a user's plans, and incrementing a counter on one of the
 * user's plans.
 */
package com.zalbetra.project.service.userplan;

import com.zalbetra.project.model.User;
import com.zalbetra.project.model.UserPlan;

import java.util.List;

public interface UserPlanService {

    //save user plan
     void save(UserPlan userPlan);

     //find all userPlans
    List<UserPlan> findAllByUser(User user);

    void incrementPlanByUser(User currentUser);
}
