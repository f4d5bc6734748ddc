/*
 * Wraps the payment result under a details field, read through getDetails.
 */
package com.nornerix.microbanking.remittances.send_money.model.paymentModel;

public class SendRemitPayResponse {
    private SendRemitPayDetails details;

    public SendRemitPayDetails getDetails() {
        return details;
    }
}
