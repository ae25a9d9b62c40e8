/*
 * Runs the HTTP endpoints for sign-up, login, password reset and profile access, under the /user
 * path. Sign-up and password reset follow the same two-step pattern. The first call mails a
 * six-digit code and stores a pending record that holds the code hashed by the password encoder
 * and expires after three minutes. The second call checks that record's expiry, try count and code
 * before it creates or changes the real user. Successful sign-up, reset and login each return a
 * JWT built from the email, and the profile and update endpoints require an authenticated ADMIN or
 * USER authority.
 */
package com.zalbetra.project.controller;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.annotation.CaptchaVerify;
import com.zalbetra.project.config.SecurityUtil;
import com.zalbetra.project.dto.request.UserChangePassword;
import com.zalbetra.project.dto.request.UserChangePasswordVerifyRequest;
import com.zalbetra.project.dto.request.UserLoginRequest;
import com.zalbetra.project.dto.request.UserRegisterVerifyRequest;
import com.zalbetra.project.dto.request.UserSaveRequest;
import com.zalbetra.project.dto.request.UserUpdateRequest;
import com.zalbetra.project.dto.response.ForgetTempUserResponse;
import com.zalbetra.project.dto.response.LoginSaveResponse;
import com.zalbetra.project.dto.response.TempUserResponse;
import com.zalbetra.project.dto.response.UserFindResponse;
import com.zalbetra.project.dto.response.UserResponse;
import com.zalbetra.project.model.Folder;
import com.zalbetra.project.model.ForgetTempUser;
import com.zalbetra.project.model.TempUser;
import com.zalbetra.project.model.User;
import com.zalbetra.project.model.UserPlan;
import com.zalbetra.project.service.folder.FolderService;
import com.zalbetra.project.service.forgetTempUser.ForgetTempUserService;
import com.zalbetra.project.service.jwt.JwtUtils;
import com.zalbetra.project.service.temp.TempService;
import com.zalbetra.project.service.user.UserService;
import com.zalbetra.project.service.userplan.UserPlanService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;
import javax.validation.Valid;

import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.ResponseEntity;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.util.StreamUtils;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/user")
@CrossOrigin(origins = "*", allowedHeaders = "*")
public class UserController {

    /**
     * Name given to the folder created for every newly verified account.
     */
    private final static String FOLDER_NAME = "default";
    /** Tries allowed for one mailed code; any further try is refused. */
    private final static int MAX_TRY_COUNT = 5;
    private final PasswordEncoder passwordEncoder;
    private final UserService userService;
    private final TempService tempService;
    private final JavaMailSender emailSender;
    private final MessageSourceAccessor messageSourceAccessor;
    /**
     * Shared generator for the mailed verification codes; it is built here rather than injected.
     */
    private final SecureRandom random;
    private final AuthenticationManager manager;
    private final JwtUtils jwtUtils;
    private final FolderService folderService;
    private final UserPlanService userPlanService;
    private final ForgetTempUserService forgetTempUserService;

    public UserController(PasswordEncoder passwordEncoder, UserService userService, TempService tempService, JavaMailSender emailSender, MessageSourceAccessor messageSourceAccessor, AuthenticationManager manager, JwtUtils jwtUtils, FolderService folderService, UserPlanService userPlanService, ForgetTempUserService forgetTempUserService) {
        this.passwordEncoder = passwordEncoder;
        this.userService = userService;
        this.tempService = tempService;
        this.emailSender = emailSender;
        this.messageSourceAccessor = messageSourceAccessor;
        this.manager = manager;
        this.jwtUtils = jwtUtils;
        this.folderService = folderService;
        this.userPlanService = userPlanService;
        this.forgetTempUserService = forgetTempUserService;
        this.random = new SecureRandom();
    }

    @PostMapping
    @CaptchaVerify
    public ResponseEntity<TempUserResponse> save(@RequestBody @Valid UserSaveRequest userSaveRequest) {
        // The password check runs before any lookup or mail, so a mismatched request never creates
        // a pending record.
        if (!Objects.equals(userSaveRequest.getPassword(), userSaveRequest.getRePassword()))
            throw new RuleException(ErrorMessage.error("password.not.match"));

        // Rejects an email that already belongs to a real user before a pending registration is
        // started.
        checkExistUser(userSaveRequest.getEmail());
        Optional<TempUser> findTempUser = tempService.findByEmail(userSaveRequest.getEmail());

        // A still-valid pending registration is reused instead of sending a new code
        if (findTempUser.isPresent() && findTempUser.get().getExpireDate().isAfter(LocalDateTime.now())) {
            return ResponseEntity.ok(createSaveUserResponse(findTempUser.get()));
        }

        // nextInt(999999) yields 0 to 999998. Formatting pads to six digits, but parsing back to
        // int drops the padding again: 4217 becomes "004217" and then 4217, so the mailed and
        // hashed code is "4217".
        int verifyCode = Integer.parseInt(String.format("%06d", random.nextInt(999999)));

        // The mail is sent before the pending record is saved, so a mailing failure leaves no
        // record behind. The same code string is then hashed into that record.
        sendSimpleMessage(userSaveRequest.getEmail(), "Serp Engine", String.valueOf(verifyCode));
        TempUser tempUser = createTempUser(userSaveRequest, String.valueOf(verifyCode));
        tempService.save(tempUser);
        return ResponseEntity.ok(createSaveUserResponse(tempUser));
    }

    @PostMapping("/changePasswordStep1")
    @CaptchaVerify
    public ResponseEntity<ForgetTempUserResponse> changePassword(@RequestBody @Valid UserChangePassword userChangePassword) {
        // Password reset starts only for an existing account; unknown emails are refused here.
        User user = userService.findByEmail(userChangePassword.getEmail()).orElseThrow(() -> new RuleException(ErrorMessage.error("user.not.found")));

        int verifyCode = Integer.parseInt(String.format("%06d", random.nextInt(999999)));

        sendSimpleMessage(userChangePassword.getEmail(), "Serp Engine", String.valueOf(verifyCode));
        // Every call mails a fresh code and saves a new reset record, with no reuse check like the
        // one in registration.
        ForgetTempUser forgetTempUser = createForgetTempUser(user, String.valueOf(verifyCode));
        forgetTempUserService.save(forgetTempUser);

        return ResponseEntity.ok(createForgetTempUserResponse(forgetTempUser));
    }

    @PostMapping("/changePasswordStep2")
    public ResponseEntity<UserResponse> changePasswordStep2(@Valid @RequestBody UserChangePasswordVerifyRequest userChangePasswordVerifyRequest) {
        // Both the real user and the reset record must exist; each missing case raises its own
        // message key.
        User user = userService.findByEmail(userChangePasswordVerifyRequest.getEmail()).orElseThrow(() -> new RuleException(ErrorMessage.error("user.not.found")));

        ForgetTempUser tempUser = forgetTempUserService.findByEmail(userChangePasswordVerifyRequest.getEmail()).orElseThrow(() -> new RuleException(ErrorMessage.error("user.is.not.exist")));

        if (!Objects.equals(userChangePasswordVerifyRequest.getPassword(), userChangePasswordVerifyRequest.getRePassword())) {
            throw new RuleException(ErrorMessage.error("password.not.match"));
        }

        // Expiry is checked before the try counter, so an expired code is refused without spending
        // a try.
        if (tempUser.getExpireDate().isBefore(LocalDateTime.now()))
            throw new RuleException(ErrorMessage.error("verify.code.expire.date"));

        // The counter is raised and saved before the limit and code checks, so a wrong code still
        // counts. With a limit of 5, the sixth attempt reaches 6 and is refused even if the code
        // is right.
        tempUser.setTryCount(tempUser.getTryCount() + 1);
        forgetTempUserService.save(tempUser);
        if (tempUser.getTryCount() > MAX_TRY_COUNT)
            throw new RuleException(ErrorMessage.error("verify.code.try.count"));
        // The stored code is a hash, so it is compared with matches rather than equals.
        if (!passwordEncoder.matches(userChangePasswordVerifyRequest.getVerifyCode(), tempUser.getVerifyCode()))
            throw new RuleException(ErrorMessage.error("verify.code.not.valid"));

        // The new password is encoded before the user is updated.
        user.setPassword(passwordEncoder.encode(userChangePasswordVerifyRequest.getPassword()));
        userService.update(user);

        // Authenticates with the new plain password just stored, which also confirms the update
        // took effect, then issues the token.
        String token = getToken(user.getEmail(), userChangePasswordVerifyRequest.getPassword());
        return ResponseEntity.ok(new UserResponse(user.getId(), token));
    }

    @GetMapping("/me")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<UserFindResponse> getDetails() {
        User currentUser = SecurityUtil.getCurrentUser();
        List<UserPlan> plans = userPlanService.findAllByUser(currentUser);
        // The response is built from the first plan returned for the current user.
        return ResponseEntity.ok(createUserFindResponse(currentUser, plans.get(0)));
    }

    @PostMapping("/verify")
    public ResponseEntity<UserResponse> save(@Valid @RequestBody UserRegisterVerifyRequest userRegisterVerifyRequest) {
        // Repeats the existence check so a second verify for an already created account cannot
        // make a duplicate user.
        checkExistUser(userRegisterVerifyRequest.getEmail());

        TempUser tempUser = tempService.findByEmail(userRegisterVerifyRequest.getEmail()).orElseThrow(() -> new RuleException(ErrorMessage.error("user.is.not.exist")));

        // Here the try counter is raised and saved before the expiry check, so every verify
        // attempt counts, expired or not.
        tempUser.setTryCount(tempUser.getTryCount() + 1);
        tempService.save(tempUser);
        if (tempUser.getTryCount() > MAX_TRY_COUNT)
            throw new RuleException(ErrorMessage.error("verify.code.try.count"));

        if (tempUser.getExpireDate().isBefore(LocalDateTime.now()))
            throw new RuleException(ErrorMessage.error("verify.code.expire.date"));

        if (!passwordEncoder.matches(userRegisterVerifyRequest.getVerifyCode(), tempUser.getVerifyCode()))
            throw new RuleException(ErrorMessage.error("verify.code.not.valid"));

        // The pending record already holds the encoded password, so it is copied without being
        // encoded again.
        User responseUser = setUser(tempUser);

        userService.save(responseUser);
        // Every new account gets one folder, saved after the user it refers to.
        folderService.save(createFolder(responseUser));

        // No password authentication here: the token is issued straight from the email once the
        // code has matched.
        String token = jwtUtils.generateToken(responseUser.getEmail());

        return ResponseEntity.ok().body(new UserResponse(responseUser.getId(), token));

    }

    @PostMapping("/login")
    @CaptchaVerify
    public ResponseEntity<?> save(@RequestBody @Valid UserLoginRequest request) {
        // Authentication runs first, so a bad email or password fails before the user lookup.
        String token = getToken(request.getEmail(), request.getPassword());
        User user = userService.findByEmail(request.getEmail()).orElseThrow(() -> new RuleException(ErrorMessage.error("user.not.found")));

        return ResponseEntity.ok(new LoginSaveResponse(user.getId(), token));
    }

    @PostMapping("/update")
    @PreAuthorize("hasAnyAuthority('ADMIN','USER')")
    public ResponseEntity<?> update(@RequestBody @Valid UserUpdateRequest userUpdateRequest) {
        // The update is done by the user service; the request body is passed through unchanged.
        userService.updateUser(userUpdateRequest);
        return ResponseEntity.ok().build();
    }

    /**
     * Checks the credentials through the authentication manager and returns a JWT for the email.
     * Any exception from authenticate, whether bad password, disabled account or unknown email,
     * becomes the same "user.not.found" error.
     */
    private String getToken(String email, String password) {

        try {
            manager.authenticate(
                    new UsernamePasswordAuthenticationToken(email, password)
            );
        } catch (Exception e) {
            throw new RuleException(ErrorMessage.error("user.not.found"));
        }
        return jwtUtils.generateToken(email);
    }

    /**
     * Throws "email.is.exist" when a real user already has this email; otherwise it returns
     * silently.
     */
    private void checkExistUser(String email) {

        Optional<User> byEmail = userService.findByEmail(email);
        if (byEmail.isPresent())
            throw new RuleException(ErrorMessage.error("email.is.exist"));

    }

    /**
     * Builds an enabled user from a verified pending registration, copying only the username, the
     * encoded password and the email.
     */
    private User setUser(TempUser tempUser) {
        return User.builder()
                .username(tempUser.getUsername())
                .password(tempUser.getPassword())
                .email(tempUser.getEmail())
                .enabled(true)
                .build();
    }

    /**
     * Reports the pending registration with the server's current time and the seconds left until
     * expiry. A fresh record gives about 180 seconds; a reused one created 40 seconds earlier
     * gives about 140. getSeconds rounds down, so the value can be one less.
     */
    private TempUserResponse createSaveUserResponse(TempUser tempUser) {
        Duration between = Duration.between(LocalDateTime.now(), tempUser.getExpireDate());
        return TempUserResponse.builder().id(tempUser.getId())
                .email(tempUser.getEmail())
                .expireDate(tempUser.getExpireDate())
                .serverTime(LocalDateTime.now())
                .second(between.getSeconds())
                .build();
    }

    /**
     * Both the password and the code are hashed with the same encoder. The record expires three
     * minutes from now and starts with zero tries.
     */
    private TempUser createTempUser(UserSaveRequest userSaveRequest, String verifyCode) {
        return TempUser.builder()
                .username(userSaveRequest.getUsername())
                .password(passwordEncoder.encode(userSaveRequest.getPassword()))
                .email(userSaveRequest.getEmail())
                .verifyCode(passwordEncoder.encode(verifyCode))
                .expireDate(LocalDateTime.now().plusMinutes(3))
                .tryCount(0)
                .build();
    }


    /**
     * Sends the code as an HTML mail from the classpath template verifyEmail.html. Each literal
     * {verifyCode} placeholder in the template is replaced with the code, and the message is built
     * as multipart UTF-8.
     */
    public void sendSimpleMessage(String to, String subject, String number) {
        MimeMessage message = emailSender.createMimeMessage();

        try {
            message.setSubject(subject);
            MimeMessageHelper helper = new MimeMessageHelper(message, true, StandardCharsets.UTF_8.name());
            helper.setFrom("no-reply@mail.example");
            helper.setTo(to);

            String html = loadHtml("verifyEmail.html");
            helper.setText(html.replace("{verifyCode}", number), true);

            emailSender.send(message);
        } catch (MessagingException e) {

            // A checked mail failure is rethrown unchecked, so the calling endpoint stops before
            // saving its pending record.
            throw new RuntimeException(e);
        }
    }

    /**
     * Reads a classpath resource fully as UTF-8 text. A missing or unreadable file becomes an
     * unchecked exception.
     */
    private String loadHtml(String fileName) {
        ClassPathResource source = new ClassPathResource(fileName);
        try (InputStream inputStream = source.getInputStream()) {
            return StreamUtils.copyToString(inputStream, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

    }


    /**
     * Job and city become empty strings when unset. The plan end date is the plan assignment time
     * plus the plan's validationDate in days, so an assignment with a value of 30 ends 30 days
     * later.
     */
    private UserFindResponse createUserFindResponse(User user, UserPlan userPlan) {
        return UserFindResponse.builder()
                .id(user.getId())
                .email(user.getEmail())
                .phoneNumber(user.getPhoneNumber())
                .createdAt(user.getCreatedAt())
                .username(user.getUsername())
                .name(user.getName())
                .job(Objects.nonNull(user.getJob()) ? user.getJob().getTitle() : "")
                .city(Objects.nonNull(user.getCity()) ? user.getCity().getTitle() : "")
                .planName(userPlan.getPlan().getTitle())
                .planDateValid(userPlan.getCreatedAt().plusDays(userPlan.getPlan().getValidationDate()))
                .build();
    }

    /**
     * The folder is created as not deleted and owned by the given user.
     */
    private Folder createFolder(User responseUser) {
        return Folder.builder()
                .folderName(FOLDER_NAME)
                .user(responseUser)
                .deleted(false)
                .build();
    }

    /**
     * Does the same seconds-left calculation as createSaveUserResponse, for a password-reset
     * record.
     */
    private ForgetTempUserResponse createForgetTempUserResponse(ForgetTempUser forgetTempUser) {
        Duration between = Duration.between(LocalDateTime.now(), forgetTempUser.getExpireDate());
        return ForgetTempUserResponse.builder().id(forgetTempUser.getId())
                .email(forgetTempUser.getEmail())
                .expireDate(forgetTempUser.getExpireDate())
                .serverTime(LocalDateTime.now())
                .second(between.getSeconds())
                .build();
    }

    /**
     * The reset record stores the hashed code and links to the user. It expires three minutes from
     * now, and unlike the sign-up record it sets no try count.
     */
    private ForgetTempUser createForgetTempUser(User user, String verifyCode) {
        return ForgetTempUser.builder()
                .email(user.getEmail())
                .expireDate(LocalDateTime.now().plusMinutes(3))
                .verifyCode(passwordEncoder.encode(verifyCode))
                .user(user)
                .build();
    }

}
