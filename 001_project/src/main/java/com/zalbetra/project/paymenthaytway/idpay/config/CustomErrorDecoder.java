package com.zalbetra.project.paymenthaytway.idpay.config;

import com.gd.core.ErrorMessage;
import com.gd.core.RuleException;

import feign.Response;
import feign.codec.ErrorDecoder;

/**
 * Feign configuration of IdPayClient alone: a non-2xx reply of the gateway becomes a rule error.
 */
public class CustomErrorDecoder implements ErrorDecoder {

    @Override
    public Exception decode(String methodKey, Response response) {
        return new RuleException(ErrorMessage.error("payment.gateway.error"));
    }
}
