/*
 * A district row; only its name is read through a getter.
 */
package com.nornerix.microbanking.remittances.send_money.model;

public class DistrictListDetails {
    private Long id;
    private String districtName;

    public String getDistrictName() {
        return districtName;
    }
}
