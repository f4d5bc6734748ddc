package com.nornerix.microbanking.model;

/**
 * Error body of the bank's server: a message, and a detail that carries it for validations.
 */
public class ErrorResponse {
    private String message;
    private Detail detail;

    public String getMessage() {
        return message;
    }

    public Detail getDetail() {
        return detail;
    }

    /**
     * Validation errors carry their text here. detail is null when the body has none.
     */
    public static class Detail {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
