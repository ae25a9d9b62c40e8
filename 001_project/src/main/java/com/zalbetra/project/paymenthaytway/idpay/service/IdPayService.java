/*
 * Adapts the gateway-neutral PaymentService calls to IdPayClient. A create call is copied into the
 * IdPay request shape, and the reply is copied back into TransactionCreateResponse. A confirm call
 * passes trackId and orderId straight through and returns the client's reply. IdPay's numeric
 * states become StatusType values locally, with no remote call.
 */
package com.zalbetra.project.paymenthaytway.idpay.service;

import com.zalbetra.project.paymenthaytway.core.StatusType;
import com.zalbetra.project.paymenthaytway.core.request.ConfirmRequest;
import com.zalbetra.project.paymenthaytway.core.request.TransactionCreateCore;
import com.zalbetra.project.paymenthaytway.core.response.ConfirmResponse;
import com.zalbetra.project.paymenthaytway.core.response.TransactionCreateResponse;
import com.zalbetra.project.paymenthaytway.core.service.PaymentService;
import com.zalbetra.project.paymenthaytway.idpay.client.IdPayClient;
import com.zalbetra.project.paymenthaytway.idpay.request.CreateTransactionIdPayRequest;
import com.zalbetra.project.paymenthaytway.idpay.response.CreateTransactionIdPayResponse;

import org.springframework.stereotype.Service;

/**
 * PaymentService over the IdPay gateway.
 */
@Service
public class IdPayService implements PaymentService {

    private final IdPayClient idPayClient;

    public IdPayService(IdPayClient idPayClient) {
        this.idPayClient = idPayClient;
    }

    @Override
    public TransactionCreateResponse createTransaction(TransactionCreateCore transactionCreateCore) {
        // One remote call per create. The order id is passed on as given, so a later lookup by
        // orderId finds the transaction only if the caller stored that same value.
        CreateTransactionIdPayResponse payment = idPayClient.createPayment(CreateTransactionIdPayRequest.builder()
                .merchant(transactionCreateCore.getMerchant())
                .orderId(transactionCreateCore.getOrderId())
                .amount(transactionCreateCore.getAmount())
                .build());
        // IdPay's id is renamed trackId here, and TransactionServiceImpl.findByAuthority later
        // looks transactions up by that value.
        return TransactionCreateResponse.builder().trackId(payment.getId()).link(payment.getLink()).build();
    }

    /**
     * IdPay's numeric payment states; a code it does not document is an error.
     */
    @Override
    public StatusType convertStatus(int code) {
        // For example, code 100 gives PAYMENT_IS_APPROVED, while 3 and 9, which no case lists,
        // fall to the default.
        switch (code) {
            case 1: return StatusType.PAYMENT_NOT_MADE;
            case 2: return StatusType.PAYMENT_FAILED;
            case 4: return StatusType.BLOCKED;
            case 5: return StatusType.RETURN_TO_PAYER;
            case 6: return StatusType.REVERSED_SYSTEM;
            case 7: return StatusType.CANCEL_PAYMENT;
            case 8: return StatusType.MOVED_TO_PAYMENT_GATEWAY;
            case 10: return StatusType.AWAITING_PAYMENT_CONFIRMATION;
            case 100: return StatusType.PAYMENT_IS_APPROVED;
            case 101: return StatusType.PAYMENT_HAS_ALREADY_BEEN_APPROVED;
            case 200: return StatusType.DEPOSITED_TO_THE_RECIPIENT;
            // Negative codes end up here as well, so this method never returns null.
            default: return StatusType.AN_ERROR_HAS_OCCURRED;
        }
    }

    @Override
    public ConfirmResponse checkConfirm(String trackId, String orderId) {
        // Returns the client's reply unchanged; its int status still has to go through
        // convertStatus to become a StatusType.
        return idPayClient.confirm(ConfirmRequest.builder().trackId(trackId).orderId(orderId).build());
    }
}
