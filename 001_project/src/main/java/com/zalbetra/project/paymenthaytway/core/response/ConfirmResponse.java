/*
 * Reply returned by IdPayClient.confirm, with an int status code, a track id, an order id and an
 * amount.
 */
package com.zalbetra.project.paymenthaytway.core.response;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ConfirmResponse {
    private int status;
    private String trackId;
    private String orderId;
    private int amount;
}
