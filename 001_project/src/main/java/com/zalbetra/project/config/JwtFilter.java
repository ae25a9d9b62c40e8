/*
 * Authenticates each request from a bearer token. The text after the prefix goes to
 * JwtUtils.getUsername, that name is looked up with UserService.findByEmail, and a found User
 * becomes the principal with its roles as authorities. SecurityConfig creates this filter and
 * places it before the username-password filter, so the context is set before access rules are
 * checked.
 */
package com.zalbetra.project.config;

import com.zalbetra.project.service.jwt.JwtUtils;
import com.zalbetra.project.service.user.UserService;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Reads "Authorization: Bearer <token>" and puts the token's User in the security context. A
 * missing or bad token leaves the request anonymous.
 */
public class JwtFilter extends OncePerRequestFilter {

    /**
     * Seven characters, trailing space included; the token is whatever follows it, so "Bearer abc"
     * yields "abc".
     */
    private static final String PREFIX = "Bearer ";
    private final JwtUtils jwtUtils;
    private final UserService userService;

    public JwtFilter(JwtUtils jwtUtils, UserService userService) {
        this.jwtUtils = jwtUtils;
        this.userService = userService;
    }

    @Override
    protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain chain) throws ServletException, IOException {
        String header = request.getHeader("Authorization");
        if (header != null && header.startsWith(PREFIX)) {
            try {
                // The name read from the token is treated as an email; if no user has it, nothing
                // is set and the request stays anonymous.
                userService.findByEmail(jwtUtils.getUsername(header.substring(PREFIX.length())))
                        .ifPresent(user -> SecurityContextHolder.getContext().setAuthentication(
                                new UsernamePasswordAuthenticationToken(user, null, user.getAuthorities())));
            } catch (RuntimeException e) {
                // Any RuntimeException, from parsing the token or from the lookup, wipes whatever
                // authentication the context held before the request goes on.
                SecurityContextHolder.clearContext();
            }
        }
        // Runs on every path, with or without a token; whether access is allowed is decided later
        // by the rules in SecurityConfig.
        chain.doFilter(request, response);
    }
}
