/*
 * Plain holder of an account number, which AccountDetailDao uses as the primary key, and an
 * account type that may be null.
 */
package com.nornerix.microbanking.model;

/**
 * One of the customer's accounts, as the accounts call returns it and as it is cached.
 */
public class AccountDetail {
    private String accountNumber;
    private String accountType;

    public AccountDetail() {
    }

    public AccountDetail(String accountNumber, String accountType) {
        this.accountNumber = accountNumber;
        this.accountType = accountType;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    @Override
    public String toString() {
        // Example: number 1001 with type Savings gives "1001 (Savings)"; with a null type it gives
        // "1001" alone.
        return accountNumber + (accountType != null ? " (" + accountType + ")" : "");
    }
}
