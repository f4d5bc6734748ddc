package com.nornerix.microbanking.model;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth error body, sent when the server refuses the access token.
 */
public class OauthError {
    private String error;
    /**
     * Gson fills this from the JSON key error_description.
     */
    @SerializedName("error_description")
    private String errorDescription;
}
