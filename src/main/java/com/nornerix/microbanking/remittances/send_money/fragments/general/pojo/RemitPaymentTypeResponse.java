package com.nornerix.microbanking.remittances.send_money.fragments.general.pojo;

import java.util.HashMap;

/**
 * Payment types of a remittance: code to title, e.g. "C" to "Cash Pickup".
 */
public class RemitPaymentTypeResponse {
    /**
     * A HashMap, so the server's order of types is lost.
     */
    private HashMap<String, String> details;

    public HashMap<String, String> getDetails() {
        return details;
    }
}
