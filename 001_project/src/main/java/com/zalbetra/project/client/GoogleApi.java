package com.zalbetra.project.client;

import com.zalbetra.project.dto.response.GoogleApiResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "googleApi",url = "${google.googleapis}")
public interface GoogleApi {

    /**
     * Calls the base URL itself. The Java parameter test is sent as the q query key, so callers
     * pass the search text there; num is sent as start, the 1-based offset of the first result.
     */
    @GetMapping
    ResponseEntity<GoogleApiResponse> findWord(@RequestParam String cx,
                                               @RequestParam(name = "key") String key,
                                               @RequestParam(name = "q") String test,
                                               @RequestParam(name = "start") long num);
}
