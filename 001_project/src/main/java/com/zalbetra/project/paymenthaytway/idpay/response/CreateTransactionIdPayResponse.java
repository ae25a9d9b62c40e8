/*
 * IdPay's create-payment reply: its id becomes the trackId, and its link the link, of
 * TransactionCreateResponse.
 */
package com.zalbetra.project.paymenthaytway.idpay.response;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class CreateTransactionIdPayResponse {
    private String id;
    private String link;
}
