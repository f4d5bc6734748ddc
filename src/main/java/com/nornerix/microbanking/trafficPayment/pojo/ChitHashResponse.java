package com.nornerix.microbanking.trafficPayment.pojo;

/**
 * A traffic fine (chit) as the lookup returns it.
 */
public class ChitHashResponse {
    private String chitNumber;
    private String fiscalYear;
    private String offenderName;
    /**
     * The amount is kept as text, exactly as the lookup sent it.
     */
    private String amount;

    public String getChitNumber() {
        return chitNumber;
    }

    public String getAmount() {
        return amount;
    }
}
