package com.nornerix.microbanking.validations;

/**
 * The destination account that the validation matched.
 */
public class ValidationDetail {
    private String accountNumber;
    private String accountName;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAccountName() {
        return accountName;
    }
}
