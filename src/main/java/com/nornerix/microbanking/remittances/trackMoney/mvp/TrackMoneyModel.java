/*
 * Makes two remote calls: one fetches the user's remittance payments, the other fetches the status
 * of one payment by its transaction identifier. Both follow the same path. They check
 * connectivity, load the first stored token record, derive a token from it and enqueue an
 * asynchronous Retrofit call. Each outcome then maps to one callback method: a successful body's
 * details, an OAuth error reported as an expired token, an ErrorResponse's message, a generic
 * "error", a transport failure's message, or a fixed offline message.
 */
package com.nornerix.microbanking.remittances.trackMoney.mvp;

import android.content.Context;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.remittances.trackMoney.pojo.RemittancePayStatusResponse;
import com.nornerix.microbanking.remittances.trackMoney.pojo.RemittanceStatusPayDetails;
import com.nornerix.microbanking.remittances.trackMoney.pojo.TrackMoneyDetails;
import com.nornerix.microbanking.remittances.trackMoney.pojo.TrackMoneyResponse;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TrackMoneyModel {

    private final DaoSession daoSession;
    private final Context context;
    private final NetworkService networkService;
    /**
     * The Retrofit instance is kept so that error bodies can be converted into error objects
     * later.
     */
    private final Retrofit retrofit;

    public TrackMoneyModel(DaoSession daoSession, Context context) {
        this.daoSession = daoSession;
        this.context = context;
        // The service is created from the shared Retrofit instance returned by NetworkUtil.
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * On Android, Retrofit delivers these callbacks on the main thread, which lets the presenter
     * update views directly.
     */
    public void getRemittancePayment(final GetRemittancePaymentCallback callback) {

        if (Utility.isNetworkConnected()) {
            List<TokenResponse> tokenResponses = daoSession.getTokenResponseDao().loadAll();
            // This needs at least one stored token record. An empty table makes get(0) throw
            // before any request is sent.
            TokenResponse tokenResponse = tokenResponses.get(0);

            String token = Utility.getToken(tokenResponse);
            //api call
            networkService.getRemittancePayment(token).enqueue(new Callback<TrackMoneyResponse>() {
                @Override
                public void onResponse(Call<TrackMoneyResponse> call, Response<TrackMoneyResponse> response) {
                    if (response.isSuccessful()) {
                        // The details list is passed on as is, and the view iterates it directly.
                        callback.onFetchedRemittancePayment(response.body().getDetails());
                    } else {

                        // The parsed error body decides the branch. An OauthError means the
                        // session token is no longer accepted. An ErrorResponse carries a message
                        // for the user. Anything else becomes the literal "error".
                        Object errorObjectFromResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        //check token
                        if (errorObjectFromResponse instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else if (errorObjectFromResponse instanceof ErrorResponse) {
                            callback.onFetchedRemittancePaymentFailed(((ErrorResponse) errorObjectFromResponse).getMessage());
                        } else {
                            callback.onFetchedRemittancePaymentFailed("error");
                        }
                    }
                }

                @Override
                public void onFailure(Call<TrackMoneyResponse> call, Throwable t) {
                    // Throwable.getMessage may be null, so the view can receive a null message
                    // here.
                    callback.onFetchedRemittancePaymentFailed(t.getMessage());
                }
            });

        } else {
            // When offline, the callback runs synchronously before this method returns. The
            // presenter then hides its progress dialog right after showing it.
            callback.onFetchedRemittancePaymentFailed("Please check you internet and try again.");
        }
    }

    /**
     * This follows the same flow as getRemittancePayment, but passes the transaction identifier
     * along with the token.
     */
    public void getRemittancePaymentStatus(String transactionIdentifier, final GetRemittancePaymentStatusCallback callback) {

        if (Utility.isNetworkConnected()) {
            List<TokenResponse> tokenResponses = daoSession.getTokenResponseDao().loadAll();
            // Like the list request, this requires a stored token record at index 0.
            TokenResponse tokenResponse = tokenResponses.get(0);

            String token = Utility.getToken(tokenResponse);
            //api call
            networkService.getRemittancePaymentStatus(token, transactionIdentifier).enqueue(new Callback<RemittancePayStatusResponse>() {
                @Override
                public void onResponse(Call<RemittancePayStatusResponse> call, Response<RemittancePayStatusResponse> response) {
                    if (response.isSuccessful()) {
                        callback.onFetchedRemittanceStatusPayment(response.body().getDetails());
                    } else {

                        // The error mapping matches the list request, so both calls report an
                        // expired session the same way.
                        Object errorObjectFromResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        //check token
                        if (errorObjectFromResponse instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else if (errorObjectFromResponse instanceof ErrorResponse) {
                            callback.onFetchedRemittancePaymentStatusFailed(((ErrorResponse) errorObjectFromResponse).getMessage());
                        } else {
                            callback.onFetchedRemittancePaymentStatusFailed("error");
                        }
                    }
                }

                @Override
                public void onFailure(Call<RemittancePayStatusResponse> call, Throwable t) {
                    // A transport failure, such as no response or a body that fails to parse, ends
                    // here instead of in onResponse.
                    callback.onFetchedRemittancePaymentStatusFailed(t.getMessage());
                }
            });

        } else {

            callback.onFetchedRemittancePaymentStatusFailed("Please check you internet and try again.");
        }

    }

    /**
     * Each request ends in exactly one of these methods, whichever branch it takes.
     */
    public interface GetRemittancePaymentCallback {
        void onFetchedRemittancePayment(ArrayList<TrackMoneyDetails> object);

        void onFetchedRemittancePaymentFailed(String errMsg);

        void onAccessTokenExpired(boolean mustShowLockScreen);
    }

    /**
     * This mirrors GetRemittancePaymentCallback for the single-transaction status request.
     */
    public interface GetRemittancePaymentStatusCallback {

        void onFetchedRemittanceStatusPayment(RemittanceStatusPayDetails object);

        void onFetchedRemittancePaymentStatusFailed(String errMsg);

        void onAccessTokenExpired(boolean mustShowLockScreen);
    }


}
