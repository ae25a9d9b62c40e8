/*
 * Stores a user's Google Custom Search credentials, the cx engine id and API key, after proving
 * they work with a live call through GoogleApi. It also lists the stored credentials with their
 * creation dates. On saving, a key already on record is refused first, then the probe runs, and
 * only a successful probe leads to a save, with the current user as creator.
 */
package com.zalbetra.project.controller;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;
import com.zalbetra.project.client.GoogleApi;
import com.zalbetra.project.config.SecurityUtil;
import com.zalbetra.project.dto.request.GoogleDataRequest;
import com.zalbetra.project.dto.response.GoogleApiResponse;
import com.zalbetra.project.dto.response.GoogleDataResponse;
import com.zalbetra.project.model.GoogleUserData;
import com.zalbetra.project.service.googledata.GoogleDataService;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.validation.Valid;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/googleData")
@CrossOrigin(origins = "*",allowedHeaders = "*")
public class GoogleDataController {

    private final GoogleDataService googleDataService;
    private final GoogleApi googleApi;

    @PostMapping
    @PreAuthorize("hasAnyAuthority('USER','ADMIN')")
    public ResponseEntity<?> saveGoogleData(@RequestBody @Valid GoogleDataRequest googleDataRequest){
        // The duplicate check is by API key alone, so the same key cannot be registered twice.
        GoogleUserData googleUserData = googleDataService.findByApiKey(googleDataRequest.getApiKey()).orElse(null);
        if (Objects.nonNull(googleUserData)) throw new RuleException(ErrorMessage.error("apikey.is.exist"));
        // The probe searches for "test" starting at result 1. Any failure in the call, and also
        // the non-200 RuleException thrown inside the try, lands in the catch and surfaces as the
        // same "cx.apikey.is.not.valid" error.
        try {
            ResponseEntity<GoogleApiResponse> test = googleApi.findWord(googleDataRequest.getCx(),
                    googleDataRequest.getApiKey(), "test", 1);
            if (!test.getStatusCode().equals(HttpStatus.OK))
                throw new RuleException(ErrorMessage.error("cx.apikey.is.not.valid"));
        }catch (Exception ex){
            throw new RuleException(ErrorMessage.error("cx.apikey.is.not.valid"));
        }
        googleDataService.save(createGoogleData(googleDataRequest));


        return ResponseEntity.ok().build();
    }

    @GetMapping
    @PreAuthorize("hasAnyAuthority('USER','ADMIN')")
    public ResponseEntity<?> getData(){
        // No user is passed here, so which records come back is decided inside
        // GoogleDataService.findByUser.
        List<GoogleUserData> googleUserDataList = googleDataService.findByUser();
        // Only the API key, cx and creation time are sent back for each record.
        List<GoogleDataResponse> googleDataResponses = googleUserDataList.stream().map(googleUserData -> GoogleDataResponse.builder()
                .apiKey(googleUserData.getApiKey())
                .cx(googleUserData.getCx())
                .creationDate(googleUserData.getCreatedAt())
                .build()).collect(Collectors.toList());
        return ResponseEntity.ok(googleDataResponses);
    }


    private GoogleUserData createGoogleData(GoogleDataRequest googleDataRequest) {
        return GoogleUserData.builder()
                .creator(SecurityUtil.getCurrentUser())
                .cx(googleDataRequest.getCx())
                .apiKey(googleDataRequest.getApiKey())
                .build();
    }

    public GoogleDataController(final GoogleDataService googleDataService, final GoogleApi googleApi) {
        this.googleDataService = googleDataService;
        this.googleApi = googleApi;
    }
}
