package com.zalbetra.project.client;

import com.zalbetra.project.dto.response.GoogleApiResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "googleApi",url = "${google.googleapis}")
public interface GoogleApi {

    /**
     * Calls the base URL itself with the search text as q and, as start, the 1-based offset of
     * the first result.
     */
    @GetMapping
    ResponseEntity<GoogleApiResponse> findWord(@RequestParam String cx,
                                               @RequestParam(name = "key") String key,
                                               @RequestParam(name = "q") String query,
                                               @RequestParam(name = "start") long start);
}
