/*
 * JPA repository for User rows; findByEmail yields an empty Optional when no user has that email.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.User;

import java.util.Optional;

import org.springframework.data.jpa.repository.JpaRepository;

public interface UserRepository extends JpaRepository<User,Long> {
    public Optional<User> findByEmail(String email);

}
