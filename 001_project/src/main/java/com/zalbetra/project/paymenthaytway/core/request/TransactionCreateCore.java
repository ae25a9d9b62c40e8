/*
 * Gateway-neutral input to PaymentService.createTransaction: an amount, an order id and a
 * merchant, which IdPayService copies field by field into the IdPay request.
 */
package com.zalbetra.project.paymenthaytway.core.request;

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
public class TransactionCreateCore {
    private int amount;
    private String orderId;
    private String merchant;
}
