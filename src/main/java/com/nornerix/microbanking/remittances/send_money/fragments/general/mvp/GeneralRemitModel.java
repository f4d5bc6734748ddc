/*
 * Fetches remittance lookup data from the backend through one Retrofit service: bank or branch
 * lists, districts, remit locations, the charge for an amount, and payment types. Every public
 * method follows the same path. It checks connectivity, reads the first stored token from the DAO
 * session, enqueues an asynchronous call, and reports through its own callback interface. A
 * non-success reply is converted with Utility.getErrorObjectFromResponse. An OauthError becomes
 * onAccessTokenExpired(true), an ErrorResponse passes its message, and anything else a fixed
 * string. The offline case reports synchronously before the method returns; every other result
 * arrives later through Retrofit's callback.
 */
package com.nornerix.microbanking.remittances.send_money.fragments.general.mvp;

import android.content.Context;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.ErrorResponse;
import com.nornerix.microbanking.model.OauthError;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkService;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.remittances.send_money.fragments.general.pojo.RemitPaymentTypeResponse;
import com.nornerix.microbanking.remittances.send_money.model.DistrictListDetails;
import com.nornerix.microbanking.remittances.send_money.model.DistrictListResponse;
import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;
import com.nornerix.microbanking.remittances.send_money.model.RemitBankListResponse;
import com.nornerix.microbanking.remittances.send_money.model.RemittanceChargeDetail;
import com.nornerix.microbanking.remittances.send_money.model.RemittanceChargeResponse;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GeneralRemitModel {
    private final TmkSharedPreferences preferences;
    private Context context;
    private NetworkService networkService;
    private DaoSession daoSession;
    /**
     * Kept as a field because every error branch needs it to convert the error body.
     */
    private Retrofit retrofit;

    public GeneralRemitModel(DaoSession daoSession, TmkSharedPreferences preferences, Context context) {
        this.daoSession = daoSession;
        this.context = context;
        this.preferences = preferences;
        // Uses the shared Retrofit instance from NetworkUtil; the service proxy is created once
        // per model and reused by every request.
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * The from argument picks the endpoint. "location" (any case) calls the location endpoint with
     * bankorbranch as its id. Otherwise a non-null bankorbranch calls the filtered bank list, and
     * a null one calls the unfiltered list. For example, from="LOCATION" and bankorbranch="12"
     * calls getRemitLocation(token, "12"). from must be non-null, since equalsIgnoreCase is called
     * on it. All three paths report through the same RemitBankListCallback methods.
     */
    public void getRemitBankList(final RemitBankListCallback callback, String bankorbranch, String from) {
        if (Utility.isNetworkConnected()) {
            List<TokenResponse> allTokens = daoSession.getTokenResponseDao().loadAll();
            // get(0) needs at least one stored token row. An empty table throws
            // IndexOutOfBoundsException on the caller's thread, before any request is made. Only
            // the first row is used, however many exist.
            TokenResponse tokenResponse = allTokens.get(0);
            String token = Utility.getToken(tokenResponse);
            if (from.equalsIgnoreCase("location")) {
                networkService.getRemitLocation(token, bankorbranch).enqueue(new Callback<RemitBankListResponse>() {
                    @Override
                    public void onResponse(Call<RemitBankListResponse> call, Response<RemitBankListResponse> response) {
                        // onResponse fires for any HTTP status. isSuccessful covers codes 200–299,
                        // and all other codes go to the error-body branch.
                        if (response.isSuccessful()) {
                            callback.onBankListFetched(response.body().getDetails());
                        } else {
                            // OauthError is tested first, so an expired or rejected token is
                            // reported as onAccessTokenExpired(true) rather than as a plain
                            // failure message. The flag passed is always true.
                            Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (errorObject instanceof OauthError) {
                                callback.onAccessTokenExpired(true);
                            } else if (errorObject instanceof ErrorResponse) {
                                callback.onBankListFetchedFailed(((ErrorResponse) errorObject).getMessage());
                            } else {
                                // All three branches of this method, the location branch included,
                                // use this same fallback text.
                                callback.onBankListFetchedFailed("Error in fetching agent list");
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<RemitBankListResponse> call, Throwable t) {
                        // onFailure covers cases with no HTTP response at all, such as a
                        // connection error. Throwable.getMessage() may be null, so the callback
                        // can receive a null message.
                        callback.onBankListFetchedFailed(t.getMessage());
                    }
                });
            } else if (bankorbranch != null) {
                // The non-null bankorbranch value is sent with the request; the token and error
                // handling match the other branches.
                networkService.getRemitBankList(token, bankorbranch).enqueue(new Callback<RemitBankListResponse>() {
                    @Override
                    public void onResponse(Call<RemitBankListResponse> call, Response<RemitBankListResponse> response) {
                        if (response.isSuccessful()) {
                            callback.onBankListFetched(response.body().getDetails());
                        } else {
                            Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (errorObject instanceof OauthError) {
                                callback.onAccessTokenExpired(true);
                            } else if (errorObject instanceof ErrorResponse) {
                                callback.onBankListFetchedFailed(((ErrorResponse) errorObject).getMessage());
                            } else {
                                callback.onBankListFetchedFailed("Error in fetching agent list");
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<RemitBankListResponse> call, Throwable t) {
                        callback.onBankListFetchedFailed(t.getMessage());
                    }
                });
            } else
                networkService.getRemitBankList(token).enqueue(new Callback<RemitBankListResponse>() {
                    @Override
                    public void onResponse(Call<RemitBankListResponse> call, Response<RemitBankListResponse> response) {
                        if (response.isSuccessful()) {
                            callback.onBankListFetched(response.body().getDetails());
                        } else {
                            Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (errorObject instanceof OauthError) {
                                callback.onAccessTokenExpired(true);
                            } else if (errorObject instanceof ErrorResponse) {
                                callback.onBankListFetchedFailed(((ErrorResponse) errorObject).getMessage());
                            } else {
                                callback.onBankListFetchedFailed("Error in fetching agent list");
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<RemitBankListResponse> call, Throwable t) {
                        callback.onBankListFetchedFailed(t.getMessage());
                    }
                });

        } else {
            // The offline result is delivered synchronously, before the token table is read, so an
            // empty token table does not matter offline.
            callback.onBankListFetchedFailed("Please check you internet and try again.");

        }
    }

    /**
     * Same flow as getRemitBankList with no parameter beyond the token. Failures go to
     * onoDistrictListFetchedFailed, spelled as the interface declares it.
     */
    public void getDistrictList(final DistrictListCallback callback) {
        if (Utility.isNetworkConnected()) {
            List<TokenResponse> allTokens = daoSession.getTokenResponseDao().loadAll();
            TokenResponse tokenResponse = allTokens.get(0);
            String token = Utility.getToken(tokenResponse);
            networkService.getDistrictList(token).enqueue(new Callback<DistrictListResponse>() {
                @Override
                public void onResponse(Call<DistrictListResponse> call, Response<DistrictListResponse> response) {
                    if (response.isSuccessful()) {
                        callback.onDistrictListFetched(response.body().getDetails());
                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else if (errorObject instanceof ErrorResponse) {
                            callback.onoDistrictListFetchedFailed(((ErrorResponse) errorObject).getMessage());
                        } else {
                            // An error body that is neither an OauthError nor an ErrorResponse is
                            // reported as the bare text "error".
                            callback.onoDistrictListFetchedFailed("error");
                        }

                    }
                }

                @Override
                public void onFailure(Call<DistrictListResponse> call, Throwable t) {
                    callback.onoDistrictListFetchedFailed(t.getMessage());
                }
            });

        } else {
            callback.onoDistrictListFetchedFailed("Please check you internet and try again.");

        }
    }

    /**
     * Calls the same endpoint as the "location" branch of getRemitBankList but reports through
     * RemitLocationCallback. The district id is forwarded unchanged, null included.
     */
    public void getRemitLocation(final RemitLocationCallback callback, String districtId) {
        if (Utility.isNetworkConnected()) {
            List<TokenResponse> allTokens = daoSession.getTokenResponseDao().loadAll();
            TokenResponse tokenResponse = allTokens.get(0);
            String token = Utility.getToken(tokenResponse);
            networkService.getRemitLocation(token, districtId).enqueue(new Callback<RemitBankListResponse>() {
                @Override
                public void onResponse(Call<RemitBankListResponse> call, Response<RemitBankListResponse> response) {
                    if (response.isSuccessful()) {
                        callback.onRemitLocationListReceived(response.body().getDetails());
                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else if (errorObject instanceof ErrorResponse) {
                            callback.onLocationListFailed(((ErrorResponse) errorObject).getMessage());
                        } else {
                            callback.onLocationListFailed("error");
                        }
                    }
                }

                @Override
                public void onFailure(Call<RemitBankListResponse> call, Throwable t) {
                    callback.onLocationListFailed(t.getMessage());

                }
            });

        } else {
            callback.onLocationListFailed("Please check you internet and try again.");

        }
    }

    /**
     * All four arguments are forwarded to getRemittanceCharge as strings with no checks here, so
     * their format is whatever the server accepts. A success yields a single
     * RemittanceChargeDetail rather than a list.
     */
    public void getRemitCharge(final RemitChargeCallback callback, String amount, String paymentType, String locationId, String district) {
        if (Utility.isNetworkConnected()) {
            List<TokenResponse> allTokens = daoSession.getTokenResponseDao().loadAll();
            TokenResponse tokenResponse = allTokens.get(0);
            String token = Utility.getToken(tokenResponse);
            networkService.getRemittanceCharge(token, amount, paymentType, locationId, district).enqueue(new Callback<RemittanceChargeResponse>() {
                @Override
                public void onResponse(Call<RemittanceChargeResponse> call, Response<RemittanceChargeResponse> response) {
                    if (response.isSuccessful()) {
                        callback.onChargeReceived(response.body().getDetails());
                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else if (errorObject instanceof ErrorResponse) {
                            callback.onChargeFailed(((ErrorResponse) errorObject).getMessage());
                        } else {
                            callback.onChargeFailed("error");
                        }
                    }
                }

                @Override
                public void onFailure(Call<RemittanceChargeResponse> call, Throwable t) {
                    callback.onChargeFailed(t.getMessage());

                }
            });

        } else {
            callback.onChargeFailed("Please check you internet and try again.");

        }
    }

    /**
     * Payment types come back as a String-to-String map taken straight from the response body's
     * details.
     */
    public void getRemitPayType(final RemitPayTypeCallback callback) {
        if (Utility.isNetworkConnected()) {
            List<TokenResponse> allTokens = daoSession.getTokenResponseDao().loadAll();
            TokenResponse tokenResponse = allTokens.get(0);
            String token = Utility.getToken(tokenResponse);
            networkService.getRemitPaymentType(token).enqueue(new Callback<RemitPaymentTypeResponse>() {
                @Override
                public void onResponse(Call<RemitPaymentTypeResponse> call, Response<RemitPaymentTypeResponse> response) {
                    if (response.isSuccessful()) {
                        callback.onPaymentTypeReceived(response.body().getDetails());
                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else if (errorObject instanceof ErrorResponse) {
                            callback.onPaymentTypeReceivedFailed(((ErrorResponse) errorObject).getMessage());
                        } else {
                            callback.onPaymentTypeReceivedFailed("error");
                        }
                    }
                }

                @Override
                public void onFailure(Call<RemitPaymentTypeResponse> call, Throwable t) {
                    callback.onPaymentTypeReceivedFailed(t.getMessage());

                }
            });

        } else {
            callback.onPaymentTypeReceivedFailed("Please check you internet and try again.");

        }
    }

    /**
     * Each callback interface has the same three-way shape: token expired, success, or failure
     * with a message. Within one request, the shown code calls at most one of them.
     */
    public interface RemitBankListCallback {
        void onAccessTokenExpired(boolean expired);

        void onBankListFetched(ArrayList<RemitBankLisDetail> fetchedBankList);

        void onBankListFetchedFailed(String message);

    }

    public interface DistrictListCallback {
        void onAccessTokenExpired(boolean expired);

        void onDistrictListFetched(ArrayList<DistrictListDetails> fetchedDistrictList);

        void onoDistrictListFetchedFailed(String message);

    }

    public interface RemitLocationCallback {
        void onAccessTokenExpired(boolean expired);

        void onRemitLocationListReceived(ArrayList<RemitBankLisDetail> fetchedLocationList);

        void onLocationListFailed(String message);

    }

    public interface RemitChargeCallback {
        void onAccessTokenExpired(boolean expired);

        /**
         * Receives the detail object exactly as parsed from the response body.
         */
        void onChargeReceived(RemittanceChargeDetail charge);

        void onChargeFailed(String message);

    }

    public interface RemitPayTypeCallback {
        void onAccessTokenExpired(boolean expired);

        /**
         * The map is passed through as returned; this class reads no key or value from it.
         */
        void onPaymentTypeReceived(HashMap<String, String> fetchedPayType);

        void onPaymentTypeReceivedFailed(String message);

    }


}
