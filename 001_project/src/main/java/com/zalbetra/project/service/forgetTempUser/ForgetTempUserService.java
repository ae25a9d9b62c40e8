/*
 * Contract for storing ForgetTempUser records and fetching one by email address.
 */
package com.zalbetra.project.service.forgetTempUser;

import com.zalbetra.project.model.ForgetTempUser;

import java.util.Optional;

public interface ForgetTempUserService {
    void save(ForgetTempUser forgetTempUser);

    Optional<ForgetTempUser> findByEmail(String email);

}
