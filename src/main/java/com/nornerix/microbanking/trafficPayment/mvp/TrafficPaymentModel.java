/*
 * Fetches traffic chit details, loads the user's accounts and pays a chit, each by sending one
 * asynchronous Retrofit request and reporting the outcome through a callback interface nested
 * here. Every request authorizes with a token built from the first stored TokenResponse row, so a
 * token must already be saved in the DaoSession before any of these methods runs. Accounts are
 * read from the local database when rows exist and the preferences' first-call flag is unset, and
 * fetched rows are written back. Unsuccessful HTTP replies share one mapping: an ErrorResponse
 * body yields its message, an OauthError body signals an expired token, and anything else yields
 * the HTTP reason text.
 */
package com.nornerix.microbanking.trafficPayment.mvp;

import com.google.gson.JsonObject;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.AccountDetailDao;
import com.nornerix.microbanking.model.AccountResponse;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.SmsTokenDetails;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.trafficPayment.pojo.ChitHashResponse;
import com.nornerix.microbanking.trafficPayment.pojo.ChitPaymentResponse;
import com.nornerix.microbanking.trafficPayment.pojo.ChitResponse;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TrafficPaymentModel {
    NetworkService networkService;
    DaoSession daoSession;
    /**
     * Kept besides the service because the error bodies of unsuccessful replies are parsed through
     * Utility.getErrorObjectFromResponse with this instance.
     */
    Retrofit retrofit;
    TmkSharedPreferences tmkSharedPreferences;

    public TrafficPaymentModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        // The service proxy is created once here and reused by all three request methods.
        this.retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * Looks up one chit by number, service and fiscal year; with no network the callback gets
     * onAccessTokenExpired(true) instead of a failure message, so the caller takes its
     * session-ending path.
     */
    public void getChitDetails(String chitNumber, String service_iden, String fiscalYear, final ChitCallBack callBack) {
        if (Utility.isNetworkConnected()) {
            // Only the first token row is read; an empty table makes get(0) throw
            // IndexOutOfBoundsException before any request is sent.
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String token = Utility.getToken(tokenResponse);
            Call<ChitResponse> call = networkService.getChitResponse(token, service_iden, chitNumber, fiscalYear);
            call.enqueue(new Callback<ChitResponse>() {
                @Override
                public void onResponse(Call<ChitResponse> call, Response<ChitResponse> response) {
                    // HTTP success is not enough: the body's status must equal success, ignoring
                    // case, before the nested hash response is passed on; otherwise the body's
                    // message is reported as the failure.
                    if (response.isSuccessful()) {
                        //RESPONSE SUCCESS
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            callBack.onChitResponseSuccess(response.body().getDetails().getHashResponse());
                        } else {
                            callBack.onChitRespomseFailed(response.body().getMessage());
                        }
                    } else {
                        // For non-2xx replies the error body is parsed into one of two known
                        // types, and the branch taken depends on which type comes back.
                        Object message = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (message instanceof ErrorResponse) {
                            callBack.onChitRespomseFailed(((ErrorResponse) message).getMessage());
                            //To end session on ACCESS_TOKEN Expired.
                        } else if (message instanceof OauthError) {
                            callBack.onAccessTokenExpired(true);
                        } else {
                            // Neither known type was parsed, so the HTTP reason phrase is reported
                            // instead.
                            callBack.onChitRespomseFailed(response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ChitResponse> call, Throwable t) {
                    // Transport failures such as timeouts or unreachable hosts arrive here; the
                    // throwable's message may be null and is passed on as it is.
                    callBack.onChitRespomseFailed(t.getMessage());
                }
            });
        } else
            callBack.onAccessTokenExpired(true);
    }

    /**
     * Unlike the other two methods, this one checks no network state before sending, so an offline
     * fetch reaches onFailure with an exception message rather than onAccessTokenExpired.
     */
    public void getAccounts(AccountsCallback mCallback) {
        AccountDetailDao accountDetailDao = daoSession.getAccountDetailDao();
        ArrayList<AccountDetail> accountDetails = (ArrayList<AccountDetail>) accountDetailDao.loadAll();
        //Check data in database first and makes call to internet only when database is empty or first-call flag is set
        if (accountDetails.isEmpty() || tmkSharedPreferences.isAccountsFirstCall()) {
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String token = Utility.getToken(tokenResponse);
            // The client code comes from the first stored SmsTokenDetails row when IS_GOODWILL is
            // true, otherwise from CLIENT_ID; with the flag set, that table must hold a row or
            // get(0) throws.
            String clientCode = Constant.IS_GOODWILL ? daoSession.getSmsTokenDetailsDao().loadAll().get(0).getClient() : Constant.CLIENT_ID;
            Call<AccountResponse> call = networkService.getAccounts(token, clientCode);
            call.enqueue(new Callback<AccountResponse>() {
                @Override
                public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                    if (response.isSuccessful()) {
                        ArrayList<AccountDetail> accounts = response.body().getDetails();
                        // Fetched rows are inserted or replaced in one transaction before the
                        // callback runs, so a later call with the first-call flag clear is
                        // answered from the database.
                        accountDetailDao.insertOrReplaceInTx(accounts);
                        // The list handed on is the server's list itself, not a reload from the
                        // table.
                        mCallback.accountsSuccess(accounts);
                    } else {
                        Object message = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (message instanceof ErrorResponse) {
                            mCallback.accountsFailed(((ErrorResponse) message).getMessage());
                            //To end session on ACCESS_TOKEN Expired.
                        } else if (message instanceof OauthError) {
                            mCallback.onAccessTokenExpired(true);
                        } else {
                            mCallback.accountsFailed(response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AccountResponse> call, Throwable t) {
                    mCallback.accountsFailed(t.getMessage());
                }
            });
        } else {
            // On the cached path the callback runs synchronously on the calling thread, before
            // getAccounts returns, whereas the fetched path calls back later from the enqueued
            // request.
            mCallback.accountsSuccess(accountDetails);
        }
    }

    /**
     * Pays a chit by sending amount, account number, MPIN and a JSON object of phone details in
     * one request; as with chit lookup, being offline is reported as an expired token.
     */
    public void payTrafficChit(String amount, String service_iden, String accountNum, String mpin, JsonObject phoneDetailsObject, final ChitPaymentCallBack callBack) {
        if (Utility.isNetworkConnected()) {
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String token = Utility.getToken(tokenResponse);
            Call<ChitPaymentResponse> call = networkService.payTrafficChit(token, service_iden, amount, accountNum, mpin, phoneDetailsObject);
            call.enqueue(new Callback<ChitPaymentResponse>() {
                @Override
                public void onResponse(Call<ChitPaymentResponse> call, Response<ChitPaymentResponse> response) {
                    if (response.isSuccessful()) {
                        // Success is judged by the presence of an ebp number in the body, not by
                        // any status field; when it is null the body's message becomes the failure
                        // text.
                        if (response.body().getEbpnumber()!= null)
                            callBack.onChitPaymentSuccess(response.body());
                        else
                            callBack.onChitPaymentFailed(response.body().getMessage());
                    } else {
                        Object message = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (message instanceof ErrorResponse) {
                            callBack.onChitPaymentFailed(((ErrorResponse) message).getMessage());
                            //To end session on ACCESS_TOKEN Expired.
                        } else if (message instanceof OauthError) {
                            callBack.onAccessTokenExpired(true);
                        } else {
                            callBack.onChitPaymentFailed(response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ChitPaymentResponse> call, Throwable t) {
                    callBack.onChitPaymentFailed(t.getMessage());
                }
            });
        } else
            callBack.onAccessTokenExpired(true);

    }

    /**
     * Receives the three outcomes of getChitDetails: the hash response on success, a message on
     * any failure, or a token-expired signal for OAuth error bodies and for no network.
     */
    interface ChitCallBack {
        void onChitResponseSuccess(ChitHashResponse chitDetailsIn);

        void onChitRespomseFailed(String message);

        /**
         * Every call in this class passes true.
         */
        void onAccessTokenExpired(boolean isExpired);


    }

    /**
     * Receives the outcomes of payTrafficChit, where success carries the whole payment response
     * body rather than one nested part.
     */
    interface ChitPaymentCallBack {

        void onChitPaymentSuccess(ChitPaymentResponse chitPaymentResponse);

        void onChitPaymentFailed(String message);

        void onAccessTokenExpired(boolean isExpired);
    }

    /**
     * Public, unlike the other two, so implementers outside this package can receive getAccounts
     * results; here onAccessTokenExpired is called only for an OAuth error body.
     */
    public interface AccountsCallback {
        void accountsSuccess(ArrayList<AccountDetail> accounts);

        void accountsFailed(String message);

        void onAccessTokenExpired(boolean isExpired);
    }
}
