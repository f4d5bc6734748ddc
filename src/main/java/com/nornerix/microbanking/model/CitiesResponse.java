package com.nornerix.microbanking.model;

import java.util.ArrayList;

public class CitiesResponse {
    /**
     * Null, not an empty list, when the body has no details field.
     */
    private ArrayList<CityDetail> details;

    public ArrayList<CityDetail> getDetails() {
        return details;
    }
}
