/*
 * Declares storing a TempUser and looking one up by email address.
 */
package com.zalbetra.project.service.temp;

import com.zalbetra.project.model.TempUser;

import java.util.Optional;

public interface TempService {

    void save(TempUser tempUser);


    Optional<TempUser> findByEmail(String email);
}
