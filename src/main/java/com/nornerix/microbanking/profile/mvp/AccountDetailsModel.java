/*
 * Fetches the customer profile in one asynchronous call and reports the outcome through a
 * CustomerDetailsCallBack. It first checks connectivity, then reads the stored token from the DAO
 * session and calls getCustomerDetails on a NetworkService created from the shared Retrofit
 * client. The answer is sorted into a profile, an expired session or a failure message. Callbacks
 * arrive on the main thread because that client posts them through a main-looper handler.
 */
package com.nornerix.microbanking.profile.mvp;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.profile.model.Details;
import com.nornerix.microbanking.profile.model.ProfileImageUploadResponse;
import com.nornerix.microbanking.utilities.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fetches the signed-in customer's profile.
 */
public class AccountDetailsModel {
    private final DaoSession daoSession;
    private final TmkSharedPreferences preferences;
    private final Retrofit retrofit;
    private final NetworkService networkService;

    public AccountDetailsModel(DaoSession daoSession, TmkSharedPreferences preferences) {
        this.daoSession = daoSession;
        this.preferences = preferences;
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    public void getCustomerDetails(final CustomerDetailsCallBack callBack) {
        if (Utility.isNetworkConnected()) {
            // Uses the first stored token row; with no rows, get(0) throws an
            // IndexOutOfBoundsException before any request is sent.
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            networkService.getCustomerDetails(Utility.getToken(tokenResponse)).enqueue(new Callback<Details>() {
                @Override
                public void onResponse(Call<Details> call, Response<Details> response) {
                    if (response.isSuccessful()) {
                        callBack.accountsFetched(response.body());
                    } else {
                        // Utility decodes the error body with this same Retrofit; an OauthError is
                        // reported as an expired session with the lock screen requested.
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof OauthError) {
                            callBack.onAccessTokenExpired(true);
                        } else if (errorObject instanceof ErrorResponse) {
                            callBack.accountsFailed(((ErrorResponse) errorObject).getMessage());
                        } else {
                            callBack.accountsFailed("Failed to get customer details");
                        }
                    }
                }

                @Override
                public void onFailure(Call<Details> call, Throwable t) {
                    // Retrofit lands here on network errors and on exceptions while reading the
                    // answer; the message passed on may be null.
                    callBack.accountsFailed(t.getMessage());
                }
            });
        } else {
            // Offline, neither the token store nor the server is touched.
            callBack.accountsFailed("Please check you internet and try again.");
        }
    }

    /**
     * Each enqueued request ends in exactly one call of accountsFetched, accountsFailed or
     * onAccessTokenExpired.
     */
    public interface CustomerDetailsCallBack {
        void accountsFetched(Details details);

        void onProfileImageUploadSuccess(ProfileImageUploadResponse profileImageUploadResponse);

        void accountsFailed(String message);

        void onAccessTokenExpired(boolean showLockScreen);
    }
}
