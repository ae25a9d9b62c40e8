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

/**
 * Also acts as Spring Security's UserDetailsService, so logins look users up by email through
 * loadUserByUsername.
 */
@Service
public class UserServiceImpl implements UserService, UserDetailsService {
    private static final String FREE_CODE = "FREE";
    private final UserRepository userRepository;
    private final PlanRepository planRepository;
    private final UserPlanRepository userPlanRepository;
    private final JobCodeRepository jobRepository;
    private final CityRepository cityRepository;

    public UserServiceImpl(final UserRepository userRepository,
                           final PlanRepository planRepository,
                           final UserPlanRepository userPlanRepository,
                           final JobCodeRepository jobRepository,
                           final CityRepository cityRepository) {
        this.userRepository = userRepository;
        this.planRepository = planRepository;
        this.userPlanRepository = userPlanRepository;
        this.jobRepository = jobRepository;
        this.cityRepository = cityRepository;
    }

    @Override
    @Transactional
    public void save(final User user) {
        // Every new user starts on the plan coded FREE. If that plan is missing, registration
        // fails with plan.is.empty before anything is saved.
        final Plan plan = planRepository.findByCode(FREE_CODE).orElseThrow(() -> new RuleException(ErrorMessage.error("plan.is.empty")));
        userPlanRepository.save(createUserPlan(plan, user));
        // Any roles set by the caller are replaced. The list is immutable, so granting more roles
        // later means assigning a new list, not adding to this one.
        user.setRoles(Collections.singletonList(Role.USER));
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
        final User user = userRepository.findById(SecurityUtil.getCurrentUser().getId()).orElse(new User());
        // Job and city are both resolved before any field changes, so an unknown code throws and
        // leaves the user untouched.
        final JobCode jobCode = jobRepository.findByCode(userUpdateRequest.getJob()).orElseThrow(()-> new RuleException(ErrorMessage.error("job.not.found")));
        final CityCode cityCode = cityRepository.findByCode(userUpdateRequest.getCity()).orElseThrow(()-> new RuleException(ErrorMessage.error("city.not.found")));
        user.setCity(cityCode);
        user.setJob(jobCode);
        // Phone number and name are copied as given, null included.
        user.setPhoneNumber(userUpdateRequest.getPhoneNumber());
        user.setName(userUpdateRequest.getName());
        userRepository.save(user);
    }

    @Override
    public UserDetails loadUserByUsername(String email) throws UsernameNotFoundException {
        // A missing email raises RuleException, not UsernameNotFoundException.
        return userRepository.findByEmail(email).orElseThrow(() -> new RuleException(ErrorMessage.error("user.not.found")));
    }

    private UserPlan createUserPlan(Plan plan, User user) {
        // A new plan starts at zero searches. incrementPlanByUser raises the count.
        return UserPlan.builder().user(user).plan(plan).searchCount(0).build();
    }
}
