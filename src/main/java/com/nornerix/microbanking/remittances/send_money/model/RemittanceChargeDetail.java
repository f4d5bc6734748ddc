/*
 * The charge quote for a remittance: an amount, its charge and a total amount, all held as
 * strings.
 */
package com.nornerix.microbanking.remittances.send_money.model;

public class RemittanceChargeDetail {
    private String amount;
    private String charge;
    private String totalAmount;

    public String getAmount() {
        return amount;
    }

    public String getCharge() {
        return charge;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}
