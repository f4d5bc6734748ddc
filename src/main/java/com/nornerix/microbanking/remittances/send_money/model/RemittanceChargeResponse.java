/*
 * Wraps a single charge quote under a details field.
 */
package com.nornerix.microbanking.remittances.send_money.model;

public class RemittanceChargeResponse {
    private RemittanceChargeDetail details;

    public RemittanceChargeDetail getDetails() {
        return details;
    }
}
