/*
 * Holder of a client string and its id, the autoincrement _id key in SmsTokenDetailsDao; a null id
 * lets an insert assign one.
 */
package com.nornerix.microbanking.model;

public class SmsTokenDetails {
    private Long id;
    private String client;

    public SmsTokenDetails() {
    }

    public SmsTokenDetails(Long id, String client) {
        this.id = id;
        this.client = client;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }
}
