/*
 * Declares saving and updating users, lookup by email or numeric id, and applying a
 * UserUpdateRequest.
 */
package com.zalbetra.project.service.user;

import com.zalbetra.project.dto.request.UserUpdateRequest;
import com.zalbetra.project.model.User;

import java.util.Optional;

public interface UserService {
    void save(User user);
    void update(User user);

    Optional<User> findByEmail(String email);
    Optional<User> findById(long id);

    void updateUser(UserUpdateRequest userUpdateRequest);
}
