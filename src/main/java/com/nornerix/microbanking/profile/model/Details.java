/*
 * Holds the customer profile as Gson fills it from the customer-details answer. Gson matches JSON
 * keys to these field names exactly as written, so IDType and IDNumber need keys with that case.
 */
package com.nornerix.microbanking.profile.model;

/**
 * The signed-in customer's profile, which prefills the sender step.
 */
public class Details {
    private String fullName;
    private String mobileNumber;
    private String addressOne;
    private String city;
    private String IDType;
    private String IDNumber;

    public String getFullName() {
        return fullName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getAddressOne() {
        return addressOne;
    }

    public String getCity() {
        return city;
    }

    public String getIDType() {
        return IDType;
    }

    public String getIDNumber() {
        return IDNumber;
    }
}
