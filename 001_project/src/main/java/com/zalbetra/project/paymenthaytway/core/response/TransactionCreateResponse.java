/*
 * Gateway-neutral result of creating a payment: IdPayService fills trackId from IdPay's id, and
 * link from IdPay's link.
 */
package com.zalbetra.project.paymenthaytway.core.response;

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
public class TransactionCreateResponse {
    private String trackId;
    private String link;
}
