/*
 * A mutable holder that travels between the send-money steps through SendMoneyInetractionlistener
 * and finally reaches SendRemitContract.Presenter.remitPayment. Every field starts null and has a
 * plain getter and setter with no checks. A step that reads a field before an earlier step has set
 * it therefore gets null. The fields fall into groups: the source account, the payment type, the
 * amount and charge, the payout district, branch and location, the sender's details, the
 * receiver's details, and remarks.
 */
package com.nornerix.microbanking.remittances.send_money.model;

/**
 * The send-money request that the steps fill in turn (general, sender, receiver) and that is posted
 * to the server with the MPIN.
 */
public class SendMoneyRequestParam {
    private String accountNumber;
    /**
     * Holds the pay type code, the key of the code-to-title map that the general view receives;
     * paymentTypeTitle below carries the matching title for display.
     */
    private String paymentType;
    private String paymentTypeTitle;
    /**
     * Amount and charge are kept as strings, like the fields of RemittanceChargeDetail, and are
     * not parsed or checked here.
     */
    private String amount;
    private String charge;
    /**
     * Held apart from district below; the two may carry different district names, and each has its
     * own getter and setter.
     */
    private String generalDistrictName;
    private String branchId;
    private String locationName;
    private String district;
    private String senderName;
    private String senderContact;
    private String senderIdType;
    /**
     * Id type and id number travel as two separate strings, and nothing here ties one to the
     * other.
     */
    private String senderIdNo;
    private String senderAddress;
    private String senderCity;
    private String receiverName;
    /**
     * Unlike every other field here, this is a Long. It is null until set and keeps only the
     * numeric value, so any leading zero of the typed number is lost.
     */
    private Long receiverContact;
    private String receiverAccountNumber;
    private String receiverAddress;
    private String receiverCity;
    /**
     * Free text, with no limit or check in this class.
     */
    private String remarks;

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentTypeTitle() {
        return paymentTypeTitle;
    }

    public void setPaymentTypeTitle(String paymentTypeTitle) {
        this.paymentTypeTitle = paymentTypeTitle;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCharge() {
        return charge;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public String getGeneralDistrictName() {
        return generalDistrictName;
    }

    public void setGeneralDistrictName(String generalDistrictName) {
        this.generalDistrictName = generalDistrictName;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderContact() {
        return senderContact;
    }

    public void setSenderContact(String senderContact) {
        this.senderContact = senderContact;
    }

    public String getSenderIdType() {
        return senderIdType;
    }

    public void setSenderIdType(String senderIdType) {
        this.senderIdType = senderIdType;
    }

    public String getSenderIdNo() {
        return senderIdNo;
    }

    public void setSenderIdNo(String senderIdNo) {
        this.senderIdNo = senderIdNo;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public String getSenderCity() {
        return senderCity;
    }

    public void setSenderCity(String senderCity) {
        this.senderCity = senderCity;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public Long getReceiverContact() {
        return receiverContact;
    }

    public void setReceiverContact(Long receiverContact) {
        this.receiverContact = receiverContact;
    }

    public String getReceiverAccountNumber() {
        return receiverAccountNumber;
    }

    public void setReceiverAccountNumber(String receiverAccountNumber) {
        this.receiverAccountNumber = receiverAccountNumber;
    }

    public String getReceiverAddress() {
        return receiverAddress;
    }

    public void setReceiverAddress(String receiverAddress) {
        this.receiverAddress = receiverAddress;
    }

    public String getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
