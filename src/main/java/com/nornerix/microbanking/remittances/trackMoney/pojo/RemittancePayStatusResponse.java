/*
 * Response wrapper holding one remittance's payment status under details.
 */
package com.nornerix.microbanking.remittances.trackMoney.pojo;

public class RemittancePayStatusResponse {
    private RemittanceStatusPayDetails details;

    public RemittanceStatusPayDetails getDetails() {
        return details;
    }
}
