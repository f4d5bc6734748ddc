package com.nornerix.microbanking.profile.model;

/**
 * Answer of the larger app's profile-image upload; this module only names it in
 * AccountDetailsModel's callback.
 */
public class ProfileImageUploadResponse {
    /**
     * Gson fills this; with no getter, the message is never read here.
     */
    private String message;
}
