package com.nornerix.microbanking.remittances.send_money.model;

public class DistrictListDetails {
    private Long id;
    private String districtName;

    public Long getId() {
        return id;
    }

    public String getDistrictName() {
        return districtName;
    }
}
