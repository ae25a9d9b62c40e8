package com.zalbetra.project.paymenthaytway.idpay.client;

import com.zalbetra.project.paymenthaytway.core.response.ConfirmResponse;
import com.zalbetra.project.paymenthaytway.idpay.config.CustomErrorDecoder;
import com.zalbetra.project.paymenthaytway.idpay.request.ConfirmIdPayRequest;
import com.zalbetra.project.paymenthaytway.idpay.request.CreateTransactionIdPayRequest;
import com.zalbetra.project.paymenthaytway.idpay.response.CreateTransactionIdPayResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;

/**
 * Base URL is read from the app.idpay.uri property; responses pass through the CustomErrorDecoder
 * configuration.
 */
@FeignClient(value = "idpay", url = "${app.idpay.uri}",configuration = CustomErrorDecoder.class)
public interface IdPayClient {

    /**
     * Posts to the base URL itself. Every call sends the API key and sandbox value as headers.
     */
    @PostMapping
    public CreateTransactionIdPayResponse createPayment(@RequestHeader("X-API-KEY") String apiKey,
                                                        @RequestHeader("X-SANDBOX") String sandbox,
                                                        @RequestBody CreateTransactionIdPayRequest request );



    /**
     * The verify reply is bound straight to the core ConfirmResponse, so its JSON must fit that
     * type.
     */
    @PostMapping("/verify")
    public ConfirmResponse confirm(@RequestHeader("X-API-KEY")String apiKey,
                                   @RequestHeader("X-SANDBOX")String sandbox,
                                   @RequestBody ConfirmIdPayRequest confirmIdPayRequest);
}
