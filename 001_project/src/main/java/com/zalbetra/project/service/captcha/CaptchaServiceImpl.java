/*
 * Creates five-character captchas bound to an IP and uses each one up when it is checked.
 * createCaptcha saves an unused CaptchaCode. check loads the captcha by the numeric id sent back,
 * marks it used inside the transaction so the change is written on commit, and only then compares
 * IP and code.
 */
package com.zalbetra.project.service.captcha;

import com.zalbetra.project.dto.request.CheckRequest;
import com.zalbetra.project.model.CaptchaCode;
import com.zalbetra.project.repository.CaptchaCodeRepository;

import java.security.SecureRandom;
import java.util.Optional;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class CaptchaServiceImpl implements CaptchaService {

    /**
     * 32 symbols, with I, O, 0 and 1 left out; five draws give 32^5 = 33,554,432 possible codes.
     */
    private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private final CaptchaCodeRepository captchaCodeRepository;
    /**
     * One generator shared by all createCaptcha calls on this service.
     */
    private final SecureRandom random = new SecureRandom();

    public CaptchaServiceImpl(CaptchaCodeRepository captchaCodeRepository) {
        this.captchaCodeRepository = captchaCodeRepository;
    }

    @Override
    public CaptchaCode createCaptcha(String ip) {
        StringBuilder code = new StringBuilder();
        // Five draws with replacement, so a code may repeat a symbol, as in "AAB23".
        for (int i = 0; i < 5; i++) {
            code.append(LETTERS.charAt(random.nextInt(LETTERS.length())));
        }
        return captchaCodeRepository.save(CaptchaCode.builder().ip(ip).code(code.toString()).used(false).build());
    }

    /**
     * A captcha is spent by its first check, whether that check passes or not.
     */
    @Override
    @Transactional
    public Boolean check(CheckRequest request) {
        // An id that is null or not a number gives an empty result instead of an exception.
        Optional<CaptchaCode> captcha = parseId(request.getCaptchaId()).flatMap(captchaCodeRepository::findById);
        if (captcha.isEmpty() || captcha.get().isUsed()) {
            return false;
        }
        // Set on the managed entity without calling save: the transaction commits the change, so
        // the captcha stays used even when the comparison below fails.
        captcha.get().setUsed(true);
        // The IP must match exactly and the code ignores case, so "ab3cd" passes for "AB3CD"; a
        // null captchaParam gives false.
        return captcha.get().getIp().equals(request.getIp()) && captcha.get().getCode().equalsIgnoreCase(request.getCaptchaParam());
    }

    /**
     * Long.valueOf throws NumberFormatException for null as well as for text such as "12a", and
     * both cases are caught here.
     */
    private Optional<Long> parseId(String captchaId) {
        try {
            return Optional.of(Long.valueOf(captchaId));
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }
}
