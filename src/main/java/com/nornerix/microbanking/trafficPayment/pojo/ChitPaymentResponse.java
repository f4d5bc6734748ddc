/*
 * Reply to a chit payment: an ebpnumber and a message, each null when absent.
 */
package com.nornerix.microbanking.trafficPayment.pojo;

public class ChitPaymentResponse {
    private String ebpnumber;
    private String message;

    public String getEbpnumber() {
        return ebpnumber;
    }

    public String getMessage() {
        return message;
    }
}
