/*
 * Request body of the save-payment call; a constructor sets its fields once, and they are read
 * only through serialization.
 */
package com.nornerix.microbanking.response.pojo.savePayment;

/**
 * Body of the save-payment call. dtStart is set only when a reminder is scheduled.
 */
public class SavePaymentParam {
    private String frequency;
    private String serviceInfoType;
    private String associatedId;
    private String dtStart;
    private SavePaymentData data;

    public SavePaymentParam(String frequency, String serviceInfoType, String associatedId, String dtStart, SavePaymentData data) {
        this.frequency = frequency;
        this.serviceInfoType = serviceInfoType;
        this.associatedId = associatedId;
        this.dtStart = dtStart;
        this.data = data;
    }

    /**
     * Shorthand that delegates to the full constructor with dtStart null, keeping a single place
     * that assigns the fields.
     */
    public SavePaymentParam(String frequency, String serviceInfoType, String associatedId, SavePaymentData data) {
        this(frequency, serviceInfoType, associatedId, null, data);
    }
}
