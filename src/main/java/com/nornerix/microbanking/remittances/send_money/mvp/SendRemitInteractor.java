/*
 * Sends a remittance payment request to the server and turns the outcome into callback events. The
 * constructor builds a NetworkService from the shared Retrofit instance held by NetworkUtil, and
 * keeps that Retrofit so failed responses can be parsed into error objects. postRemitPayment
 * checks connectivity, reads the stored access token from the DAO session and enqueues the call
 * asynchronously. It then maps success, server error, rejected token and transport failure onto
 * RemitPayCallback.
 */
package com.nornerix.microbanking.remittances.send_money.mvp;

import android.content.Context;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.remittances.send_money.model.SendMoneyRequestParam;
import com.nornerix.microbanking.remittances.send_money.model.paymentModel.SendRemitPayDetails;
import com.nornerix.microbanking.remittances.send_money.model.paymentModel.SendRemitPayResponse;
import com.nornerix.microbanking.utilities.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SendRemitInteractor {

    private final DaoSession daoSession;
    private final NetworkService networkService;
    /**
     * Kept alongside the service because Utility.getErrorObjectFromResponse needs it to convert an
     * error body.
     */
    private final Retrofit retrofit;
    private final Context context;

    public SendRemitInteractor(DaoSession daoSession, Context context) {
        this.daoSession = daoSession;
        this.context = context;

        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * Returns at once, and the result arrives later through callback. When offline, no request is
     * made and onRemitPaySuccessFailed fires synchronously with a fixed message.
     */
    public void postRemitPayment(final RemitPayCallback callback, SendMoneyRequestParam sendMoneyRequestParam, String mPin) {
        if (Utility.isNetworkConnected()) {
            // Uses the first persisted TokenResponse, so a token must have been stored before this
            // runs; with an empty table get(0) throws IndexOutOfBoundsException.
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String token = Utility.getToken(tokenResponse);
            Call<SendRemitPayResponse> call = networkService.postRemitPay(token, sendMoneyRequestParam, mPin);
            call.enqueue(new Callback<SendRemitPayResponse>() {
                @Override
                public void onResponse(Call<SendRemitPayResponse> call, Response<SendRemitPayResponse> response) {
                    // Only 2xx responses reach this branch, and the body's details are handed on
                    // as the payment result.
                    if (response.isSuccessful()) {
                        callback.onRemitPaySuccess(response.body().getDetails());
                    } else {
                        // A non-2xx body is classified: an OAuth error is reported as an expired
                        // token, a server ErrorResponse supplies its own message, and anything
                        // else falls back to the generic text.
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else if (errorObject instanceof ErrorResponse) {
                            ErrorResponse errorResponse = (ErrorResponse) errorObject;
                            callback.onRemitPaySuccessFailed(errorResponse.getMessage());
                        } else {
                            callback.onRemitPaySuccessFailed("error");
                        }
                    }
                }

                @Override
                public void onFailure(Call<SendRemitPayResponse> call, Throwable t) {
                    // Network or conversion failure; the throwable's message may be null and is
                    // passed through unchanged.
                    callback.onRemitPaySuccessFailed(t.getMessage());
                }
            });
        } else {
            callback.onRemitPaySuccessFailed("Please check you internet and try again.");

        }
    }

    /**
     * Outcome events for a payment attempt: success with details, failure with a message, or an
     * expired token that the caller handles apart from ordinary errors.
     */
    public interface RemitPayCallback {
        void onRemitPaySuccess(SendRemitPayDetails object);

        void onRemitPaySuccessFailed(String errMsg);

        void onAccessTokenExpired(boolean hasExpired);
    }
}
