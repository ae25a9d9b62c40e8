/*
 * Issues and reads HS256-signed JWTs whose subject is the username, using one literal key for both
 * signing and verifying.
 */
package com.zalbetra.project.service.jwt;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import java.util.Date;

import org.springframework.stereotype.Service;

@Service
public class JwtUtils {
  public String generateToken(String username)
  {
    return Jwts.builder()
        .setSubject(username)
        .setExpiration(new Date(System.currentTimeMillis()+ 24*60*60*1000))
        .signWith(SignatureAlgorithm.HS256, "placeholderJwtSigningKey")
        .compact();
  }
  public String getUsername(String token)
  {
    return Jwts.parser()
        .setSigningKey("placeholderJwtSigningKey")
        .parseClaimsJws(token)
        .getBody()
        .getSubject();
  }
}
