/*
 * Declares, as Retrofit annotations, the bank-server endpoints this module calls. They cover
 * accounts, cities, the customer profile, the remittance lookups (districts, locations, banks,
 * branches, payment types), the charge, payment, tracking and PDF, saving a payment, and the
 * traffic-chit lookup and payment. Retrofit builds the implementation when a caller passes this
 * interface to create on the shared client, as AccountDetailsModel does. Each method returns a
 * Call that the caller enqueues. Paths are relative to the client's base URL, and bodies and
 * answers pass through the Gson converter, so response types are filled from the server's JSON by
 * field name.
 */
package com.nornerix.microbanking.network;

import com.google.gson.JsonObject;
import com.nornerix.microbanking.model.AccountResponse;
import com.nornerix.microbanking.model.CitiesResponse;
import com.nornerix.microbanking.profile.model.Details;
import com.nornerix.microbanking.remittances.send_money.fragments.general.pojo.RemitPaymentTypeResponse;
import com.nornerix.microbanking.remittances.send_money.model.DistrictListResponse;
import com.nornerix.microbanking.remittances.send_money.model.RemitBankListResponse;
import com.nornerix.microbanking.remittances.send_money.model.RemittanceChargeResponse;
import com.nornerix.microbanking.remittances.send_money.model.SendMoneyRequestParam;
import com.nornerix.microbanking.remittances.send_money.model.paymentModel.SendRemitPayResponse;
import com.nornerix.microbanking.remittances.trackMoney.pojo.RemittancePayStatusResponse;
import com.nornerix.microbanking.remittances.trackMoney.pojo.TrackMoneyResponse;
import com.nornerix.microbanking.response.pojo.savePayment.SavePaymentParam;
import com.nornerix.microbanking.trafficPayment.pojo.ChitPaymentResponse;
import com.nornerix.microbanking.trafficPayment.pojo.ChitResponse;
import com.nornerix.microbanking.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.microbanking.validations.ValidationResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The bank server's calls. The token (Utility.getToken) goes in the Authorization header and the
 * MPIN in the MPIN header.
 */
public interface NetworkService {

    /**
     * clientId goes in the query string; Retrofit leaves a query parameter out entirely when its
     * value is null.
     */
    @GET("api/accounts")
    Call<AccountResponse> getAccounts(@Header("Authorization") String token, @Query("clientId") String clientId);

    /**
     * The only call here that sends no Authorization header.
     */
    @GET("api/cities")
    Call<CitiesResponse> getCities();

    @GET("api/customer/details")
    Call<Details> getCustomerDetails(@Header("Authorization") String token);

    @GET("api/remit/districts")
    Call<DistrictListResponse> getDistrictList(@Header("Authorization") String token);

    /**
     * Asks the payout locations of one district; these share the bank-list response type with the
     * two calls below.
     */
    @GET("api/remit/locations")
    Call<RemitBankListResponse> getRemitLocation(@Header("Authorization") String token, @Query("district") String district);

    /**
     * Same method name as the next call: without a bank name it asks the bank list, with one it
     * asks the branches of that bank.
     */
    @GET("api/remit/banks")
    Call<RemitBankListResponse> getRemitBankList(@Header("Authorization") String token);

    @GET("api/remit/branches")
    Call<RemitBankListResponse> getRemitBankList(@Header("Authorization") String token, @Query("bankName") String bankName);

    @GET("api/remit/paymentTypes")
    Call<RemitPaymentTypeResponse> getRemitPaymentType(@Header("Authorization") String token);

    /**
     * All four values travel as query strings; GeneralRemitFragment sends a payment-type code and
     * a location id here.
     */
    @GET("api/remit/charge")
    Call<RemittanceChargeResponse> getRemittanceCharge(@Header("Authorization") String token, @Query("amount") String amount,
                                                       @Query("paymentType") String paymentType, @Query("locationId") String locationId,
                                                       @Query("district") String district);

    /**
     * The request object becomes the JSON body through the Gson converter, and the MPIN goes as
     * its own header beside the token.
     */
    @POST("api/remit/pay")
    Call<SendRemitPayResponse> postRemitPay(@Header("Authorization") String token, @Body SendMoneyRequestParam sendMoneyRequestParam,
                                            @Header("MPIN") String mPin);

    @GET("api/remit/payments")
    Call<TrackMoneyResponse> getRemittancePayment(@Header("Authorization") String token);

    @GET("api/remit/status")
    Call<RemittancePayStatusResponse> getRemittancePaymentStatus(@Header("Authorization") String token,
                                                                 @Query("transactionIdentifier") String transactionIdentifier);

    /**
     * The answer stays a raw JSON object rather than a model type.
     */
    @POST("api/payment/save")
    Call<JsonObject> savePayment(@Header("Authorization") String token, @Body SavePaymentParam savePaymentParam);

    @GET("api/remit/pdf")
    Call<DownloadPdfResponseModel> getPdf(@Header("Authorization") String token, @Query("transactionIdentifier") String transactionIdentifier);

    @GET("api/traffic/chit")
    Call<ChitResponse> getChitResponse(@Header("Authorization") String token, @Query("serviceIdentifier") String serviceIdentifier,
                                       @Query("chitNumber") String chitNumber, @Query("fiscalYear") String fiscalYear);

    /**
     * Combines query values, the MPIN header and a JSON body of phone details in one request.
     */
    @POST("api/traffic/pay")
    Call<ChitPaymentResponse> payTrafficChit(@Header("Authorization") String token, @Query("serviceIdentifier") String serviceIdentifier,
                                             @Query("amount") String amount, @Query("accountNumber") String accountNumber,
                                             @Header("MPIN") String mpin, @Body JsonObject phoneDetails);

    @GET
    Call<ValidationResponse> isValid(@Header("Authorization") String token, @Url String url);
}
