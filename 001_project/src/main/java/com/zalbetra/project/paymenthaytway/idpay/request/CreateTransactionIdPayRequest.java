/*
 * Body for IdPayClient.createPayment, filled by IdPayService from the merchant, order id and
 * amount in TransactionCreateCore.
 */
package com.zalbetra.project.paymenthaytway.idpay.request;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class CreateTransactionIdPayRequest {
    private String merchant;
    private String orderId;
    private int amount;
}
