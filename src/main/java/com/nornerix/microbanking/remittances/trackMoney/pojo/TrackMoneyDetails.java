package com.nornerix.microbanking.remittances.trackMoney.pojo;

/**
 * A remittance the customer sent, as the track list shows it.
 */
public class TrackMoneyDetails {
    private Long id;
    /**
     * This is the identifier the receiver types in to look up the status.
     */
    private String transactionIdentifier;

    /**
     * Both values are stored as given, null included.
     */
    public TrackMoneyDetails(Long id, String transactionIdentifier) {
        this.id = id;
        this.transactionIdentifier = transactionIdentifier;
    }

    public String getTransactionIdentifier() {
        return transactionIdentifier;
    }
}
