/*
 * Carries the service details of a saved payment as eight strings fixed in the constructor; with
 * private fields and no getters, they are read only when the request body is serialized.
 */
package com.nornerix.microbanking.response.pojo.savePayment;

/**
 * The saved payment as the customer sees it again later: title, icon, amount and outcome.
 */
public class SavePaymentData {
    private String serviceTo;
    private String title;
    private String serviceIcon;
    private String serviceName;
    private String amount;
    private String status;
    private String message;
    private String customerId;

    /**
     * All parameters are strings, so swapping two of them, such as amount and status, still
     * compiles.
     */
    public SavePaymentData(String serviceTo, String title, String serviceIcon, String serviceName, String amount,
                           String status, String message, String customerId) {
        this.serviceTo = serviceTo;
        this.title = title;
        this.serviceIcon = serviceIcon;
        this.serviceName = serviceName;
        this.amount = amount;
        this.status = status;
        this.message = message;
        this.customerId = customerId;
    }
}
