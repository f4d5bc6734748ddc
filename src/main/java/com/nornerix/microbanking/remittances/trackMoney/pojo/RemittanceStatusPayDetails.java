/*
 * Read-only holder of five status texts with no setters or constructor arguments, so its values
 * can come only from reflection-based parsing such as Gson's; absent fields stay null.
 */
package com.nornerix.microbanking.remittances.trackMoney.pojo;

/**
 * The status card of one remittance.
 */
public class RemittanceStatusPayDetails {
    private String status;
    private String response;
    private String message;
    private String pinNo;
    private String referenceID;

    public String getStatus() {
        return status;
    }

    public String getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public String getPinNo() {
        return pinNo;
    }

    public String getReferenceID() {
        return referenceID;
    }
}
