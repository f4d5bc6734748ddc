/*
 * Performs the two network calls of the payment result screen, save-payment and receipt PDF, and
 * reports each outcome through that call's own callback interface. Both methods follow the same
 * path: check connectivity, read the first stored token from the DAO session, send it as a bearer
 * header, then map the asynchronous answer to one callback method. That method reports success, an
 * expired token, or failure with a message. The Retrofit instance is kept so failed bodies can be
 * parsed with its converters.
 */
package com.nornerix.microbanking.response.mvp;

import com.google.gson.JsonObject;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.response.pojo.savePayment.SavePaymentParam;
import com.nornerix.microbanking.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.microbanking.utilities.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Saves a finished payment (with its reminder) and asks for its receipt PDF.
 */
public class PaymentResponseModel {
    private final DaoSession daoSession;
    /**
     * Kept next to the service because failed bodies are converted with its converters.
     */
    private final Retrofit retrofit;
    private final NetworkService networkService;

    public PaymentResponseModel(DaoSession daoSession) {
        this.daoSession = daoSession;
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    public void savePayment(SavePaymentParam savePaymentParam, final SavePaymentCallback callback) {
        if (Utility.isNetworkConnected()) {
            // Uses the first stored token; with no stored token, loadAll().get(0) throws before
            // any request is sent.
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            // enqueue returns at once; one callback method runs later, when the answer or a
            // transport failure arrives.
            networkService.savePayment(Utility.getToken(tokenResponse), savePaymentParam).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (response.isSuccessful()) {
                        // A successful body is expected to carry a string field message, which is
                        // passed on as the confirmation text.
                        callback.onPaymentSaved(response.body().get("message").getAsString());
                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        // Failed answers map in order: OauthError means an expired token,
                        // ErrorResponse supplies the server's message, and anything else,
                        // including an unreadable body, gets a fixed text.
                        if (errorObject instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else if (errorObject instanceof ErrorResponse) {
                            callback.onFailed(((ErrorResponse) errorObject).getMessage());
                        } else {
                            callback.onFailed("Unable to save the payment");
                        }
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // Transport failures such as a timeout pass on the throwable's message, which
                    // can be null.
                    callback.onFailed(t.getMessage());
                }
            });
        } else {
            // Offline, the callback fails synchronously and no token is read.
            callback.onFailed("Please check you internet and try again.");
        }
    }

    /**
     * Same flow as savePayment, with its own fallback text.
     */
    public void getPdf(String transactionIdentifier, final PdfCallback callback) {
        if (Utility.isNetworkConnected()) {
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            networkService.getPdf(Utility.getToken(tokenResponse), transactionIdentifier).enqueue(new Callback<DownloadPdfResponseModel>() {
                @Override
                public void onResponse(Call<DownloadPdfResponseModel> call, Response<DownloadPdfResponseModel> response) {
                    if (response.isSuccessful()) {
                        callback.onPdfReceived(response.body());
                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else if (errorObject instanceof ErrorResponse) {
                            callback.onFailed(((ErrorResponse) errorObject).getMessage());
                        } else {
                            callback.onFailed("Sorry , Unable to download the pdf");
                        }
                    }
                }

                @Override
                public void onFailure(Call<DownloadPdfResponseModel> call, Throwable t) {
                    callback.onFailed(t.getMessage());
                }
            });
        } else {
            callback.onFailed("Please check you internet and try again.");
        }
    }

    public interface SavePaymentCallback {
        void onPaymentSaved(String message);

        void onFailed(String message);

        /**
         * This model only ever passes true.
         */
        void onAccessTokenExpired(boolean expired);
    }

    public interface PdfCallback {
        void onPdfReceived(DownloadPdfResponseModel downloadPdfResponseModel);

        void onFailed(String message);

        void onAccessTokenExpired(boolean expired);
    }
}
