/*
 * Spring service that saves ForgetTempUser records and, for an email, returns only the most
 * recently created one by sorting on createdAt descending before taking the top row.
 */
package com.zalbetra.project.service.forgetTempUser;

import com.zalbetra.project.model.ForgetTempUser;
import com.zalbetra.project.repository.ForgetTempUserRepository;

import java.util.Optional;

import org.springframework.data.domain.Sort;
import org.springframework.stereotype.Service;

@Service
public class ForgetTempUserServiceImpl implements ForgetTempUserService {

    private final ForgetTempUserRepository forgetTempUserRepository;


    /**
     * Newest first, so findTopByEmail picks the latest record when an email has several.
     */
    public static final Sort SORT = Sort.by(Sort.Direction.DESC, "createdAt");


    @Override
    public void save(ForgetTempUser forgetTempUser) {
        forgetTempUserRepository.save(forgetTempUser);
    }


    @Override
    public Optional<ForgetTempUser> findByEmail(String email) {
        return forgetTempUserRepository.findTopByEmail(email, SORT);
    }



    public ForgetTempUserServiceImpl(final ForgetTempUserRepository forgetTempUserRepository) {
        this.forgetTempUserRepository = forgetTempUserRepository;
    }
}
