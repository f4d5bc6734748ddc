/*
 * Reply of a chit lookup: top-level status and message, with the chit itself nested as
 * details.hashResponse; either nested level is null when absent from the JSON.
 */
package com.nornerix.microbanking.trafficPayment.pojo;

public class ChitResponse {
    private String status;
    private String message;
    private Details details;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public Details getDetails() {
        return details;
    }

    public static class Details {
        private ChitHashResponse hashResponse;

        public ChitHashResponse getHashResponse() {
            return hashResponse;
        }
    }
}
