/*
 * Sets up Spring Security for a stateless token API. BCrypt hashes passwords, a DAO provider
 * checks email and password through UserServiceImpl, and a filter chain lets only the sign-up,
 * sign-in, password-change, plan and captcha endpoints through without a token. Every other
 * request needs the authentication that JwtFilter sets from the Authorization header.
 * prePostEnabled allows methods to be guarded with annotations such as @PreAuthorize.
 */
package com.zalbetra.project.config;

import com.zalbetra.project.service.jwt.JwtUtils;
import com.zalbetra.project.service.user.UserService;
import com.zalbetra.project.service.user.UserServiceImpl;

import org.springframework.context.MessageSource;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.support.MessageSourceAccessor;
import org.springframework.http.HttpMethod;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.config.annotation.method.configuration.EnableGlobalMethodSecurity;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

@Configuration
@EnableGlobalMethodSecurity(prePostEnabled = true)
public class SecurityConfig {

    /**
     * Stored passwords must be BCrypt hashes, because the provider below compares sign-in
     * passwords through this same encoder.
     */
    @Bean
    public PasswordEncoder passwordEncoder() {
        return new BCryptPasswordEncoder();
    }

    /**
     * Users sign in with their email, found through UserServiceImpl.
     */
    @Bean
    public AuthenticationManager authenticationManager(UserServiceImpl userService, PasswordEncoder passwordEncoder) {
        // The manager holds this single provider, which loads the account through UserServiceImpl
        // and compares passwords with the encoder; an unknown account or wrong password ends in an
        // AuthenticationException.
        DaoAuthenticationProvider provider = new DaoAuthenticationProvider();
        provider.setUserDetailsService(userService);
        provider.setPasswordEncoder(passwordEncoder);
        return new ProviderManager(provider);
    }

    /**
     * Resolves message keys without an explicit Locale, using the current LocaleContextHolder
     * locale instead.
     */
    @Bean
    public MessageSourceAccessor messageSourceAccessor(MessageSource messageSource) {
        return new MessageSourceAccessor(messageSource);
    }

    /**
     * Matchers are tried in order and the first match wins, so only the listed POST and GET routes
     * and /error are open; the same paths under another HTTP method need authentication.
     */
    @Bean
    public SecurityFilterChain filterChain(HttpSecurity http, JwtUtils jwtUtils, UserService userService) throws Exception {
        // CSRF protection is off and no session is kept, so nothing is remembered between calls
        // and each request must carry its own bearer token.
        http.csrf().disable()
                .cors().and()
                .sessionManagement().sessionCreationPolicy(SessionCreationPolicy.STATELESS).and()
                .authorizeRequests()
                .antMatchers(HttpMethod.POST, "/user", "/user/verify", "/user/login",
                        "/user/changePasswordStep1", "/user/changePasswordStep2").permitAll()
                .antMatchers(HttpMethod.GET, "/plan", "/plan/verify", "/captcha").permitAll()
                .antMatchers("/error").permitAll()
                .anyRequest().authenticated().and()
                .addFilterBefore(new JwtFilter(jwtUtils, userService), UsernamePasswordAuthenticationFilter.class);
        // JwtFilter is created with new rather than as a bean, so it runs only inside this
        // security chain.
        return http.build();
    }
}
