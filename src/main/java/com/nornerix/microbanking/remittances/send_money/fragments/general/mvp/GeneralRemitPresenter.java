/*
 * Drives the general remittance send-money view through a set of lookups: districts, addresses or
 * locations, pay types, accounts and charges. Each lookup calls a model with an anonymous callback
 * and hands the outcome back to the view as data, an error message or a token-expiry signal. Most
 * lookups show a progress indicator first and hide it in every callback branch, so the indicator
 * is cleared whether the request succeeds, fails or hits an expired token. Validation and view
 * setup are passed straight to the view. The constructor registers this presenter with the view,
 * then builds both models from the same DAO session and preferences.
 */
package com.nornerix.microbanking.remittances.send_money.fragments.general.mvp;

import android.content.Context;

import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.remittances.send_money.model.DistrictListDetails;
import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;
import com.nornerix.microbanking.remittances.send_money.model.RemittanceChargeDetail;
import com.nornerix.microbanking.trafficPayment.mvp.TrafficPaymentModel;

import java.util.ArrayList;
import java.util.HashMap;

public class GeneralRemitPresenter implements GeneralRemitContract.Presenter {
    private final GeneralRemitContract.View view;
    /**
     * Serves the district, location, pay-type and charge requests.
     */
    private final GeneralRemitModel generalRemitModel;
    /**
     * Used here only to load the user's accounts.
     */
    private final TrafficPaymentModel trafficPaymentModel;

    public GeneralRemitPresenter(GeneralRemitContract.View view, DaoSession
            daoSession, TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.view = view;
        // The view receives the presenter before either model is assigned, so a presenter call
        // made from inside setPresenter would reach null model fields.
        this.view.setPresenter(this);
        generalRemitModel = new GeneralRemitModel(daoSession, tmkSharedPreferences, context);
        trafficPaymentModel = new TrafficPaymentModel(daoSession, tmkSharedPreferences);

    }


    @Override
    public boolean isValid() {
        // Validity is decided by the view itself; the presenter adds no checks of its own.
        return view.isValid();
    }

    @Override
    public void getRemitBankList() {

    }

    @Override
    public void getAddress(String district) {

        view.showProgress("", "");
        // Uses the same location request as getLocation, but passes the district as its argument
        // and sends the result to setUpAddress instead of setLocationList.
        generalRemitModel.getRemitLocation(new GeneralRemitModel.RemitLocationCallback() {
            @Override
            public void onRemitLocationListReceived(ArrayList<RemitBankLisDetail> remitLocationLisDetails) {

                view.hideProgress();
                view.setUpAddress(remitLocationLisDetails);
            }

            @Override
            public void onLocationListFailed(String error) {
                view.hideProgress();
                // The model's own error text is shown under a fixed title.
                view.showErrorMsg("sorry!", error);

            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                view.hideProgress();
                // The lock-screen flag from the model is passed on unchanged.
                view.accessTokenFailed(showLockScreen);

            }
        }, district);

    }

    @Override
    public void getDistrict() {
        view.showProgress("", "");
        // Takes no argument, so the district list does not depend on any earlier choice on the
        // screen.
        generalRemitModel.getDistrictList(new GeneralRemitModel.DistrictListCallback() {
            @Override
            public void onDistrictListFetched(ArrayList<DistrictListDetails> districtListDetails) {

                view.hideProgress();
                // The district list reaches the view only after the progress indicator has been
                // hidden.
                view.setUpDistrict(districtListDetails);
            }

            @Override
            public void onoDistrictListFetchedFailed(String error) {

                view.hideProgress();
                view.showErrorMsg("sorry!", error);

            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                view.hideProgress();
                view.accessTokenFailed(showLockScreen);

            }
        });

    }

    @Override
    public void getCharge(String amount, String purpose, String remitterCode, String payoutBranch) {
        // No progress indicator is shown for this request, so neither the charge result nor a
        // failure has one to hide; a failure is shown as a message.
        generalRemitModel.getRemitCharge(new GeneralRemitModel.RemitChargeCallback() {
            @Override
            public void onChargeReceived(RemittanceChargeDetail remittanceChargeDetail) {
                // The charge detail is handed over as received, with no checks or changes in the
                // presenter.
                view.setUpCharge(remittanceChargeDetail);
            }

            @Override
            public void onChargeFailed(String error) {
                view.showErrorMsg("sorry!", error);
            }

            @Override
            public void onAccessTokenExpired(boolean state) {
                // Passes on the model's flag, as the other token-expiry branches do.
                view.accessTokenFailed(state);
            }
        }, amount, purpose, remitterCode, payoutBranch);

    }

    @Override
    public void getBranch(String branchCode) {

    }

    @Override
    public void getLocation(String bank) {
        view.showProgress("", "");
        // The bank argument is sent to the location request, and the result fills the view's
        // location list.
        generalRemitModel.getRemitLocation(new GeneralRemitModel.RemitLocationCallback() {
            @Override
            public void onRemitLocationListReceived(ArrayList<RemitBankLisDetail> remitLocationLisDetails) {

                view.hideProgress();
                view.setLocationList(remitLocationLisDetails);
            }

            @Override
            public void onLocationListFailed(String error) {
                view.hideProgress();
                // A fixed message is shown here instead of the model's error text.
                view.showErrorMsg("Error", "Sorry, Unable to fetch the location");

            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                view.hideProgress();
                // This branch passes true whatever flag the model reports.
                view.accessTokenFailed(true);

            }
        }, bank);

    }

    @Override
    public void getAccount() {
        view.showProgress("", "");

        // Accounts come from the traffic-payment model rather than the remittance model, so this
        // screen lists the same accounts as the payment screens.
        trafficPaymentModel.getAccounts(new TrafficPaymentModel.AccountsCallback() {
            @Override
            public void accountsSuccess(ArrayList<AccountDetail> accountDetails) {
                view.hideProgress();
                // The account list is passed to the view as received from the traffic-payment
                // model.
                view.setUpAccounts(accountDetails);

            }

            @Override
            public void accountsFailed(String error) {
                // On failure the indicator is hidden and no message is shown.
                view.hideProgress();

            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                view.hideProgress();
                // The lock-screen flag from the traffic-payment model is passed on unchanged.
                view.accessTokenFailed(showLockScreen);

            }
        });
    }

    @Override
    public void getRemitPayType() {
        view.showProgress("", "");
        generalRemitModel.getRemitPayType(new GeneralRemitModel.RemitPayTypeCallback() {
            @Override
            public void onPaymentTypeReceived(HashMap<String, String> payType) {
                view.hideProgress();
                // The pay types arrive as a string-to-string map and reach the view unchanged.
                view.setUpRemitPayType(payType);
            }

            @Override
            public void onPaymentTypeReceivedFailed(String error) {
                // As with accounts, only the indicator is cleared on failure.
                view.hideProgress();

            }

            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                view.hideProgress();
                view.accessTokenFailed(showLockScreen);

            }
        });

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        // View setup is handed back to the view, which keeps widget handling out of the presenter.
        view.initViews();

    }

    @Override
    public void onDestroy() {

    }
}
