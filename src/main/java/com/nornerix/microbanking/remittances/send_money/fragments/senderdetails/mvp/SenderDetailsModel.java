/*
 * Supplies the sender-details screen with the user's accounts and the list of cities. It reads the
 * local database first and calls the remote service through Retrofit when needed. Both methods
 * answer only through their callback interfaces, either at once from the cache or later from the
 * enqueued asynchronous request, so callers must not expect a result when the method returns.
 * Accounts prefer the cache even when online and are not written back. Cities go to the network
 * whenever it is reachable and store what they receive.
 */
package com.nornerix.microbanking.remittances.send_money.fragments.senderdetails.mvp;

import android.content.Context;

import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountResponse;
import com.nornerix.microbanking.model.CitiesResponse;
import com.nornerix.microbanking.model.CityDetail;
import com.nornerix.microbanking.model.CityDetailDao;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.SmsTokenDetails;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SenderDetailsModel {
    /**
     * Kept alongside networkService because the same Retrofit instance is needed to decode error
     * bodies of failed account responses.
     */
    private final Retrofit retrofit;
    private final Context context;
    private final NetworkService networkService;
    private final TmkSharedPreferences preferences;
    private final DaoSession daoSession;

    public SenderDetailsModel(DaoSession daoSession, TmkSharedPreferences preferences, Context context) {
        this.daoSession = daoSession;
        this.context = context;
        this.preferences = preferences;

        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);

    }

    /**
     * Online with no stored accounts fetches from the server, and any stored accounts are returned
     * directly whether online or not. Offline with nothing stored fails with a fixed message. For
     * example, two cached rows and a live connection still yield those two rows with no request
     * made.
     */
    public void getAccounts(final AccountsCallback callback) {

        boolean isNetworkConnected = Utility.isNetworkConnected();
        final List<AccountDetail> accountDetailList = daoSession.getAccountDetailDao().loadAll();

        if (isNetworkConnected && accountDetailList.isEmpty()) {

            // Assumes at least one stored token row: get(0) throws IndexOutOfBoundsException on an
            // empty table, and only the first row is used.
            TokenResponse token = daoSession.getTokenResponseDao().loadAll().get(0);
            String auth = Utility.getToken(token);
            String clientId;
            // When IS_GOODWILL is set, the client id comes from the first stored SMS token record,
            // which likewise requires that table to be non-empty; otherwise the fixed CLIENT_ID
            // constant is sent.
            if (Constant.IS_GOODWILL) {
                List<SmsTokenDetails> smsTokenDetails = daoSession.getSmsTokenDetailsDao().loadAll();
                clientId = smsTokenDetails.get(0).getClient();
            } else {
                clientId = Constant.CLIENT_ID;
            }
            Call<AccountResponse> call = networkService.getAccounts(auth, clientId);
            call.enqueue(new Callback<AccountResponse>() {
                @Override
                public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                    if (response.isSuccessful()) {
                        callback.onAccountSuccess(response.body().getDetails());
                    } else {
                        // A non-2xx reply is classified by its decoded error body. A server
                        // ErrorResponse reports its own message, an OauthError means the token is
                        // no longer accepted and asks for the lock screen, and anything else falls
                        // back to the HTTP status message.
                        Object obj = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (obj instanceof ErrorResponse) {
                            ErrorResponse errorResponse = (ErrorResponse) obj;
                            callback.onAccountFailed(errorResponse.getMessage());
                        } else if (obj instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else {
                            callback.onAccountFailed(response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AccountResponse> call, Throwable t) {

                    // Transport failures such as timeouts report a fixed text rather than the
                    // throwable's message.
                    callback.onAccountFailed("Failed to get accounts");

                }
            });

        } else if (!accountDetailList.isEmpty()) {
            callback.onAccountSuccess((ArrayList<AccountDetail>) accountDetailList);
        } else {
            callback.onAccountFailed("Failed to get accounts");
        }

    }


    /**
     * Unlike getAccounts, a reachable network always wins here, and the request is also attempted
     * offline when nothing is cached. The stored list is served only when offline and non-empty.
     */
    public void getCities(final CitiesCallback callback) {
        boolean isNetworkConnected = Utility.isNetworkConnected();
        final CityDetailDao cityDetailDao = daoSession.getCityDetailDao();

        final List<CityDetail> cityDetailList = cityDetailDao.loadAll();

        if (isNetworkConnected || cityDetailList.isEmpty()) {

            Call<CitiesResponse> call = networkService.getCities();
            call.enqueue(new Callback<CitiesResponse>() {
                @Override
                public void onResponse(Call<CitiesResponse> call, Response<CitiesResponse> response) {

                    if (response.isSuccessful()) {
                        // Successful results are saved with insertOrReplace in one transaction, so
                        // rows with existing keys are overwritten and later offline calls can
                        // serve them.
                        cityDetailDao.insertOrReplaceInTx(response.body().getDetails());
                        callback.onCitiesSuccess(response.body().getDetails());

                    } else {
                        callback.onCitiesFailed("Failed to connect to server");
                    }

                }

                @Override
                public void onFailure(Call<CitiesResponse> call, Throwable t) {
                    // Unlike the HTTP-error branch, network failures surface the throwable's own
                    // message.
                    callback.onCitiesFailed(t.getMessage());
                }
            });
        } else {
            if (!cityDetailList.isEmpty()) {
                callback.onCitiesSuccess((ArrayList<CityDetail>) cityDetailList);
            } else {
                callback.onCitiesFailed("Failed to connect to server");
            }

        }


    }


    /**
     * Package-private contract for account results; onAccessTokenExpired carries whether the lock
     * screen should be shown.
     */
    interface AccountsCallback {
        void onAccountSuccess(ArrayList<AccountDetail> list);

        void onAccountFailed(String msg);

        void onAccessTokenExpired(boolean showLockScreen);
    }


    public interface CitiesCallback {
        void onCitiesSuccess(ArrayList<CityDetail> list);

        void onCitiesFailed(String msg);

    }
}
