package com.nornerix.microbanking.remittances.send_money.model;

/**
 * One row of the remit lists: a bank, a bank's branch, a payout location or an agent. Banks carry
 * only id and name; branches add their bank; locations and agents their district, address and
 * contact.
 */
public class RemitBankLisDetail {
    private String id;
    private String name;
    private String bankName;
    private String district;
    private String address;
    /**
     * Contact is text here, while SendMoneyRequestParam keeps the receiver's contact as a Long, so
     * copying one to the other needs a parse.
     */
    private String contactNumber;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getContactNumber() {
        return contactNumber;
    }
}
