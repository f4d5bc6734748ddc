/*
 * Holds an access token and its row id, the autoincrement _id key in TokenResponseDao.
 */
package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

/**
 * The OAuth token of the signed-in customer, stored by sign-in; Utility.getToken reads it.
 */
public class TokenResponse {
    private Long id;
    /**
     * Gson reads this field from the JSON key access_token rather than from the field name.
     */
    @SerializedName("access_token")
    private String accessToken;

    public TokenResponse() {
    }

    /**
     * Used by TokenResponseDao.readEntity to rebuild a row.
     */
    public TokenResponse(Long id, String accessToken) {
        this.id = id;
        this.accessToken = accessToken;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
