/*
 * Persists and reads a user's UserPlan rows through UserPlanRepository, ordering them newest first
 * by createdAt and bumping the search count of the newest one.
 */
package com.zalbetra.project.service.userplan;

import com.zalbetra.project.model.User;
import com.zalbetra.project.model.UserPlan;
import com.zalbetra.project.repository.UserPlanRepository;

import java.util.List;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class UserPlanServiceImpl implements UserPlanService {
    /**
     * Both queries share this sort, so listing and incrementing agree on which plan is newest.
     */
    public final static Sort SORT = Sort.by(Sort.Direction.DESC, "createdAt");
    private final UserPlanRepository userPlanRepository;

    public UserPlanServiceImpl(final UserPlanRepository userPlanRepository) {
        this.userPlanRepository = userPlanRepository;
    }

    @Override
    public void save(UserPlan userPlan) {
        userPlanRepository.save(userPlan);
    }

    @Override
    public List<UserPlan> findAllByUser(User currentUser) {
        return userPlanRepository.findAllByUser(currentUser, SORT);
    }

    @Override
    public void incrementPlanByUser(User currentUser) {
        // Precondition: the user has at least one UserPlan. Each call adds one, for example 4
        // becomes 5, and no upper limit is checked here.
        UserPlan userPlan = userPlanRepository.findTopByUser(currentUser, SORT);
        userPlan.setSearchCount(userPlan.getSearchCount() + 1);
        userPlanRepository.save(userPlan);
    }
}
