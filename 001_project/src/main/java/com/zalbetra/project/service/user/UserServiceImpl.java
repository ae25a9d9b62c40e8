/*
 * Manages user accounts: registration gives a new user the plan with code FREE and the USER role,
 * profile edits resolve job and city codes through their repositories before saving, and Spring
 * Security looks users up by email. Users returned by the repository serve directly as Spring
 * Security UserDetails.
 */
package com.zalbetra.project.service.user;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.config.SecurityUtil;
import com.zalbetra.project.dto.request.UserUpdateRequest;
import com.zalbetra.project.model.CityCode;
import com.zalbetra.project.model.JobCode;
import com.zalbetra.project.model.Plan;
import com.zalbetra.project.model.User;
import com.zalbetra.project.model.UserPlan;
import com.zalbetra.project.model.enums.Role;
import com.zalbetra.project.repository.CityRepository;
import com.zalbetra.project.repository.JobCodeRepository;
import com.zalbetra.project.repository.PlanRepository;
import com.zalbetra.project.repository.UserPlanRepository;
import com.zalbetra.project.repository.UserRepository;

import java.util.Collections;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Service;

@Service
public class UserServiceImpl implements UserService, UserDetailsService {

    /**
     * Code of the plan every new user starts on; if no plan with this code exists, registration
     * fails with "plan.is.empty".
     */
    private static final String FREE_CODE = "FREE";
    private final UserRepository userRepository;
    private final PlanRepository planRepository;
    private final UserPlanRepository userPlanRepository;
    private final JobCodeRepository jobRepository;
    private final CityRepository cityRepository;

    public UserServiceImpl(UserRepository userRepository, PlanRepository planRepository, UserPlanRepository userPlanRepository, JobCodeRepository jobRepository, CityRepository cityRepository) {
        this.userRepository = userRepository;
        this.planRepository = planRepository;
        this.userPlanRepository = userPlanRepository;
        this.jobRepository = jobRepository;
        this.cityRepository = cityRepository;
    }

    /**
     * Looks up the plan first, so a missing FREE plan throws before anything is saved. The user
     * plan and the user are saved in one transaction. Any roles the caller set on the user are
     * replaced by a single-element list holding USER.
     */
    @Override
    @Transactional
    public void save(User user) {
        Plan plan = planRepository.findByCode(FREE_CODE).orElseThrow(() -> new RuleException(ErrorMessage.error("plan.is.empty")));
        userPlanRepository.save(createUserPlan(plan ,user));
        user.setRoles(Collections.singletonList(Role.USER));
        userRepository.save(user);
    }

    @Override
    public void update(User user) {
        userRepository.save(user);
    }

    @Override
    public Optional<User> findByEmail(String email) {
        return userRepository.findByEmail(email);
    }

    @Override
    public Optional<User> findById(long id) {
        return userRepository.findById(id);
    }

    @Override
    public void updateUser(UserUpdateRequest userUpdateRequest) {
        // Loads the signed-in user by the id from SecurityUtil. Job and city codes are looked up
        // before any field is set, so an unknown code throws RuleException ("job.not.found" or
        // "city.not.found") and nothing is written.
        User user = userRepository.findById(SecurityUtil.getCurrentUser().getId()).orElse(new User());
        JobCode jobCode = jobRepository.findByCode(userUpdateRequest.getJob()).orElseThrow(() -> new RuleException(ErrorMessage.error("job.not.found")));
        CityCode cityCode = cityRepository.findByCode(userUpdateRequest.getCity()).orElseThrow(()-> new RuleException(ErrorMessage.error("city.not.found")));
        user.setCity(cityCode);
        user.setJob(jobCode);
        user.setPhoneNumber(userUpdateRequest.getPhoneNumber());
        user.setName(userUpdateRequest.getName());
        userRepository.save(user);
    }

    @Override
    public UserDetails loadUserByUsername(String email) throws UsernameNotFoundException {
        // The email serves as the username; an unknown email raises UsernameNotFoundException
        // carrying that email.
        return userRepository.findByEmail(email).orElseThrow(() -> new UsernameNotFoundException(email));
    }

    /**
     * Links the plan to the user with a searchCount of 0, so a new account starts with no recorded
     * searches.
     */
    private UserPlan createUserPlan(Plan plan, User user) {
        return UserPlan.builder().user(user).plan(plan).searchCount(0).build();
    }
}
