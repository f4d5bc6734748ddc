/*
 * Wraps the bank, branch or location rows under a single details list.
 */
package com.nornerix.microbanking.remittances.send_money.model;

import java.util.ArrayList;

public class RemitBankListResponse {
    private ArrayList<RemitBankLisDetail> details;

    public ArrayList<RemitBankLisDetail> getDetails() {
        return details;
    }
}
