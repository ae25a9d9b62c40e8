/*
 * Account entity that also serves as the Spring Security principal: JwtFilter and the DAO provider
 * both use it directly, so password holds the BCrypt hash compared at sign-in. It is stored in the
 * APPLICATION_USER table of the shared schema, with job and city links and a role list kept in a
 * separate collection table.
 */
package com.zalbetra.project.model;

import com.zalbetra.project.model.enums.Role;

import java.util.Collection;
import java.util.List;

import javax.persistence.CollectionTable;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * Signs in by email: UserServiceImpl finds users for Spring Security by their email.
 */
@Entity
@Table(schema = Schema.SCHEMA_NAME, name = Schema.APPLICATION_USER)
@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class User extends BaseEntity implements UserDetails {
    private String username;
    private String password;
    private String email;
    /**
     * Lombok's getter for this field is isEnabled, which implements UserDetails, so false makes
     * the DAO provider refuse sign-in.
     */
    private boolean enabled;
    private String name;
    private String phoneNumber;
    @ManyToOne
    private JobCode job;
    @ManyToOne
    private CityCode city;
    /**
     * Fetched eagerly, so getAuthorities still works on a detached User such as the principal
     * JwtFilter stores.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @CollectionTable(schema = Schema.SCHEMA_NAME)
    @Enumerated(EnumType.STRING)
    private List<Role> roles;

    @Override
    public Collection<? extends GrantedAuthority> getAuthorities() {
        // Returns the roles list itself, which requires Role to implement GrantedAuthority; a null
        // list gives null authorities.
        return roles;
    }

    /**
     * Expiry, locking and credential expiry are never enforced; only enabled can block an account.
     */
    @Override
    public boolean isAccountNonExpired() {
        return true;
    }

    @Override
    public boolean isAccountNonLocked() {
        return true;
    }

    @Override
    public boolean isCredentialsNonExpired() {
        return true;
    }
}
