/*
 * Declarative Feign client for the IdPay gateway that posts create and verify requests as JSON
 * bodies and maps the responses onto core or IdPay-specific types.
 */
package com.zalbetra.project.paymenthaytway.idpay.client;

import com.zalbetra.project.paymenthaytway.core.request.ConfirmRequest;
import com.zalbetra.project.paymenthaytway.core.response.ConfirmResponse;
import com.zalbetra.project.paymenthaytway.idpay.config.CustomErrorDecoder;
import com.zalbetra.project.paymenthaytway.idpay.request.CreateTransactionIdPayRequest;
import com.zalbetra.project.paymenthaytway.idpay.response.CreateTransactionIdPayResponse;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The base URL is resolved from the app.idpay.uri property, and CustomErrorDecoder is registered
 * as this client's configuration for error handling.
 */
@FeignClient(name = "idpay", url = "${app.idpay.uri}", configuration = CustomErrorDecoder.class)
public interface IdPayClient {
    @PostMapping(value = "/request.json")
    CreateTransactionIdPayResponse createPayment(@RequestBody CreateTransactionIdPayRequest createTransactionIdPayRequest);

    /**
     * Posts to the same endpoint as createPayment but returns an untyped Object, so the body is
     * not bound to CreateTransactionIdPayResponse.
     */
    @PostMapping(value = "/request.json")
    Object createPayment1(@RequestBody CreateTransactionIdPayRequest createTransactionIdPayRequest);

    /**
     * Verification goes to a different path than creation and reuses the core ConfirmResponse
     * type.
     */
    @PostMapping(value = "/verify.json")
    ConfirmResponse confirm(@RequestBody ConfirmRequest confirmRequest);
}
