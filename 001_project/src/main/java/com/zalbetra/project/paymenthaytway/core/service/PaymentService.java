/*
 * Declares the payment gateway contract: create a transaction from a core request, map a numeric
 * gateway code to a status, and check confirmation by track id and order id.
 */
package com.zalbetra.project.paymenthaytway.core.service;

import com.zalbetra.project.paymenthaytway.core.StatusType;
import com.zalbetra.project.paymenthaytway.core.request.TransactionCreateCore;
import com.zalbetra.project.paymenthaytway.core.response.ConfirmResponse;
import com.zalbetra.project.paymenthaytway.core.response.TransactionCreateResponse;

public interface PaymentService {
    TransactionCreateResponse createTransaction(TransactionCreateCore transactionCreateCore);

    StatusType convertStatus(int code);

    ConfirmResponse checkConfirm(String trackId, String orderId);
}
