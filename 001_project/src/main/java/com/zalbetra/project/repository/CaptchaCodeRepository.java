/*
 * Spring Data CRUD access to CaptchaCode rows by Long id, used by CaptchaServiceImpl to save and
 * find them.
 */
package com.zalbetra.project.repository;

import com.zalbetra.project.model.CaptchaCode;

import org.springframework.data.jpa.repository.JpaRepository;

public interface CaptchaCodeRepository extends JpaRepository<CaptchaCode, Long> {
}
