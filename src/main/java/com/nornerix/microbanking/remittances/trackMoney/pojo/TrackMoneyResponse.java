/*
 * Response wrapper whose details list holds sent remittances; null when absent.
 */
package com.nornerix.microbanking.remittances.trackMoney.pojo;

import java.util.ArrayList;

public class TrackMoneyResponse {
    private ArrayList<TrackMoneyDetails> details;

    public ArrayList<TrackMoneyDetails> getDetails() {
        return details;
    }
}
