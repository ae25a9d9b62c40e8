package com.zalbetra.project.service.user;

import com.zalbetra.project.dto.request.UserUpdateRequest;
import com.zalbetra.project.model.User;

import java.util.Optional;

public interface UserService {

    //save user
    void save(User user);

    //find User by email
    Optional<User> findByEmail(String email);

    Optional<User> findById(long id);

    /**
     * Updates the profile of the currently logged-in user from the request.
     */
    void updateUser(UserUpdateRequest userUpdateRequest);
}
