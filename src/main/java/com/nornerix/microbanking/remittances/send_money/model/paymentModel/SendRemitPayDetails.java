package com.nornerix.microbanking.remittances.send_money.model.paymentModel;

import java.util.LinkedHashMap;

/**
 * The result of a remittance payment. Its fields carry the names of CommonResponseDetails, so the
 * result screen reads its JSON as is.
 */
public class SendRemitPayDetails {
    /**
     * Keep the field names as they are; the result screen reads this JSON under those names.
     */
    private String status;
    private String message;
    private String transactionIdentifier;
    private String pinNo;
    private String serviceName;
    private String serviceTo;
    private String serviceInfoType;
    private String associatedId;
    private String amount;
    private String customerId;
    /**
     * A LinkedHashMap keeps entries in the order they were put in.
     */
    private LinkedHashMap<String, String> detailMap;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTransactionIdentifier() {
        return transactionIdentifier;
    }
}
