/*
 * Checks a destination account against the server's validation endpoint and reports the outcome
 * through a callback. The constructor creates the Retrofit service once. isValidate then reads the
 * stored token, builds a relative query path and enqueues an asynchronous request. It sorts the
 * reply into valid, not valid or token expired. With no connection, no request is made and the
 * callback fires at once with a fixed message.
 */
package com.nornerix.microbanking.validations;

import android.net.Uri;
import android.text.TextUtils;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.utilities.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ValidationModel {
    private DaoSession daoSession;
    private Retrofit retrofit;
    NetworkService networkService;
    /**
     * The Retrofit instance is kept in a field because error bodies are later converted with it.
     */
    public ValidationModel(DaoSession daoSession) {
        this.daoSession=daoSession;
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    public void isValidate(String destinationAccountNumber, String destinationAccountName, String destinationBankId, String destinationBranchId, final IsValidateCallback callback) {
        if (Utility.isNetworkConnected()) {
            // Needs at least one stored token row, and only the first one is used.
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String token = Utility.getToken(tokenResponse);
            // The whole path, query string included, is passed to isValid, and the callback below
            // receives the result.
            networkService.isValid(token,buildUrl(destinationAccountNumber,destinationAccountName,destinationBankId,destinationBranchId))
                    .enqueue(new Callback<ValidationResponse>() {
                        @Override
                        public void onResponse(Call<ValidationResponse> call, Response<ValidationResponse> response) {
                            // Each branch from here calls exactly one callback method, so a caller
                            // gets one answer per request.
                            if (response.isSuccessful()) {
                                callback.isValid(response.body().getDetail());
                            } else {
                                // The error body is converted to an object. An OauthError is
                                // treated as an expired token, an ErrorResponse gives its message,
                                // and anything else is reported as the plain text error.
                                Object result = Utility.getErrorObjectFromResponse(response, retrofit);
                                if (result instanceof OauthError) {
                                    callback.onAccessTokenExpired(true);
                                } else if (result instanceof ErrorResponse) {
                                    callback.isNotValid(((ErrorResponse) result).getDetail().getMessage());
                                } else {
                                    callback.isNotValid("error");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ValidationResponse> call, Throwable t) {
                            // Transport failures with no HTTP response land here and pass on the
                            // exception's message.
                            callback.isNotValid(t.getMessage());
                        }
                    });
        } else {
            callback.isNotValid("Please check your internet connection and try again.");
        }
    }


    // Uses the bank id when one is given, otherwise the branch id
    private String buildUrl(String destinationAccountNumber, String destinationAccountName, String destinationBankId, String destinationBranchId) {
        // A null or empty bank id sends the branch id instead.
        if(!TextUtils.isEmpty(destinationBankId)){
            // Values are URL-encoded. For example, account 123, name Ann and bank 7 give
            // /api/account/validation?destinationAccountNumber=123&destinationAccountName=Ann&destinationBankId=7.
            return Uri.parse("/api/account/validation").buildUpon()
                    .appendQueryParameter("destinationAccountNumber", destinationAccountNumber)
                    .appendQueryParameter("destinationAccountName", destinationAccountName)
                    .appendQueryParameter("destinationBankId", String.valueOf(destinationBankId)).toString();
        }else{
            return Uri.parse("/api/account/validation").buildUpon()
                    .appendQueryParameter("destinationAccountNumber", destinationAccountNumber)
                    .appendQueryParameter("destinationAccountName", destinationAccountName)
                    .appendQueryParameter("destinationBranchId", String.valueOf(destinationBranchId)).toString();
        }
    }

    public interface IsValidateCallback {
        void isValid(ValidationDetail detail);

        void isNotValid(String error);
        /**
         * The shown code only ever passes true.
         */
        void onAccessTokenExpired(boolean value);
    }

}
