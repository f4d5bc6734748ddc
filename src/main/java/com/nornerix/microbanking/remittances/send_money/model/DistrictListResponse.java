/*
 * Wraps the district rows under a details field, which getDetails returns.
 */
package com.nornerix.microbanking.remittances.send_money.model;

import java.util.ArrayList;

public class DistrictListResponse {
    private ArrayList<DistrictListDetails> details;

    public ArrayList<DistrictListDetails> getDetails() {
        return details;
    }
}
