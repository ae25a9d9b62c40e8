package com.zalbetra.project.paymenthaytway.core.service;

import com.zalbetra.project.paymenthaytway.core.StatusType;
import com.zalbetra.project.paymenthaytway.core.request.ConfirmRequest;
import com.zalbetra.project.paymenthaytway.core.request.TransactionCreateCore;
import com.zalbetra.project.paymenthaytway.core.response.ConfirmResponse;
import com.zalbetra.project.paymenthaytway.core.response.TransactionCreateResponse;

/**
 * Contract each payment provider implements: create a transaction, confirm it, and map its status
 * codes.
 */
public interface PaymentService {

    public TransactionCreateResponse createTransaction(TransactionCreateCore transactionCreateCore);
    public ConfirmResponse confirm(ConfirmRequest confirmRequest);
    /**
     * Maps the int status a provider reports onto the shared StatusType.
     */
    public StatusType convertStatus(int status);
}
