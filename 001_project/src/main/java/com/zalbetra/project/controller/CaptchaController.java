/*
 * Serves GET /captcha. CaptchaService stores a new code tied to the caller's remote address, the
 * code is drawn as text on a small image, and the PNG bytes go back with the stored id in a
 * header. The client later sends that id and its reading of the image in a request that
 * CaptchaVerifyAspect checks, and that request must come from the same remote address.
 */
package com.zalbetra.project.controller;

import com.zalbetra.project.model.CaptchaCode;
import com.zalbetra.project.service.captcha.CaptchaService;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.servlet.http.HttpServletRequest;

import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Hands a client a new captcha for its IP: the PNG image of the code, with the captcha's id in the
 * Captcha-Id header.
 */
@RestController
@RequestMapping("/captcha")
@CrossOrigin(origins = "*", allowedHeaders = "*", exposedHeaders = "Captcha-Id")
public class CaptchaController {

    private final CaptchaService captchaService;

    public CaptchaController(CaptchaService captchaService) {
        this.captchaService = captchaService;
    }

    @GetMapping
    public ResponseEntity<byte[]> create(HttpServletRequest request) throws IOException {
        // The saved entity supplies both the drawn code and the id, and the id exists only once
        // the save has run.
        CaptchaCode captcha = captchaService.createCaptcha(request.getRemoteAddr());
        // A new TYPE_INT_RGB image starts black, so it is filled white before the code is drawn on
        // it.
        BufferedImage image = new BufferedImage(160, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(Color.DARK_GRAY);
        graphics.setFont(new Font(Font.MONOSPACED, Font.BOLD, 30));
        // drawString puts the text baseline at y 36, starting 20 pixels from the left edge.
        graphics.drawString(captcha.getCode(), 20, 36);
        // Releases the graphics context before the image is encoded.
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encodes into memory; an IOException propagates out of the handler.
        ImageIO.write(image, "png", png);
        // The id travels in a header rather than the body, and @CrossOrigin exposes Captcha-Id so
        // scripts from other origins can read it.
        return ResponseEntity.ok()
                .header("Captcha-Id", String.valueOf(captcha.getId()))
                .contentType(MediaType.IMAGE_PNG)
                .body(png.toByteArray());
    }
}
