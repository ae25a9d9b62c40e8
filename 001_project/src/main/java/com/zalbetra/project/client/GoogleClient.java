/*
 * Declares a Feign client that sends a GET to /search.json under the google.uri base for a search
 * phrase, with result count, paging, API key, language, country, Google domain and device passed
 * as query parameters.
 */
package com.zalbetra.project.client;

import com.zalbetra.project.dto.request.SearchResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

@FeignClient(name = "google",url = "${google.uri}")
public interface GoogleClient {

    /**
     * The Java parameter page is sent as the start query key, serpApi as api_key and googleDomain
     * as google_domain, so a caller passes the paging offset in page and the key in serpApi.
     */
    @GetMapping("/search.json")
    SearchResponse search(@RequestParam(name = "q")String word,
                          @RequestParam int num,
                          @RequestParam(name = "start") int page,
                          @RequestParam(name = "api_key") String serpApi,
                          @RequestParam String language,
                          @RequestParam String country,
                          @RequestParam(name = "google_domain") String googleDomain,
                          @RequestParam String device);

}
