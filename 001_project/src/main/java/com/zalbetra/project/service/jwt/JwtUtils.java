/*
 * Issues and reads HS256-signed JSON Web Tokens whose subject is the username. generateToken and
 * getUsername must use the same signingKey. When no key is configured, a token parses only in the
 * process run that signed it.
 */
package com.zalbetra.project.service.jwt;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Date;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class JwtUtils {
  /**
   * The signing key: the setting app.jwt.secret, or else a random key drawn at each start.
   */
  @Value("${app.jwt.secret:#{T(java.util.UUID).randomUUID().toString().replace('-', '')}}")
  private String signingKey;

  public String generateToken(String username)
  {
    return Jwts.builder()
        .setSubject(username)
        .setExpiration(new Date(System.currentTimeMillis()+ 24*60*60*1000))
        .signWith(SignatureAlgorithm.HS256, signingKey)
        .compact();
  }
  public String getUsername(String token)
  {
    // parseClaimsJws checks the signature and the expiry, and it throws instead of returning when
    // either check fails, so callers get an exception for a bad or expired token.
    return Jwts.parser()
        .setSigningKey(signingKey)
        .parseClaimsJws(token)
        .getBody()
        .getSubject();
  }
}
