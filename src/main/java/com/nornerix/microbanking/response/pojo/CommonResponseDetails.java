package com.nornerix.microbanking.response.pojo;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.LinkedHashMap;

/**
 * What the result screen shows of a finished payment. It arrives as JSON and travels to the
 * fragment wrapped by Parceler; the icon is kept as text and handed out as a Uri.
 */
@Parcel
public class CommonResponseDetails {
    /**
     * The fields stay package-private, not private, so Parceler's generated code can reach them
     * without setters.
     */
    String status;
    String message;
    String transactionIdentifier;
    String serviceName;
    String serviceTo;
    String serviceInfoType;
    String associatedId;
    String serviceIcon;
    String airlinesPdfUrl;
    /**
     * The JSON keys are "amount" and "customerId"; the m-prefixed names exist only in Java.
     */
    @SerializedName("amount")
    String mAmount;
    @SerializedName("customerId")
    String mCustomerId;
    /**
     * A LinkedHashMap keeps its keys in the order they were read, so the rows show in that order.
     */
    LinkedHashMap<String, String> detailMap;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getTransactionIdentifier() {
        return transactionIdentifier;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getServiceTo() {
        return serviceTo;
    }

    public String getServiceInfoType() {
        return serviceInfoType;
    }

    public String getAssociatedId() {
        return associatedId;
    }

    /**
     * This returns null when no icon was sent. Otherwise the text is parsed with no check that it
     * is a valid Uri.
     */
    public Uri getServiceIcon() {
        return serviceIcon != null ? Uri.parse(serviceIcon) : null;
    }

    public String getAirlinesPdfUrl() {
        return airlinesPdfUrl;
    }

    public String getmAmount() {
        return mAmount;
    }

    public String getmCustomerId() {
        return mCustomerId;
    }

    public LinkedHashMap<String, String> getDetailMap() {
        return detailMap;
    }
}
