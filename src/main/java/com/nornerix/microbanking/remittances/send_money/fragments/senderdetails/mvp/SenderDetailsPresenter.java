/*
 * Presenter for the sender-details screen. It binds itself to the view on construction, then turns
 * view requests for customer details and cities into model calls. Each call is wrapped in a
 * progress indicator that is hidden on every reported outcome. Customer details come from the
 * profile module's AccountDetailsModel and cities come from SenderDetailsModel, and results and
 * errors are passed back through the view's methods.
 */
package com.nornerix.microbanking.remittances.send_money.fragments.senderdetails.mvp;

import android.content.Context;

import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.CityDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.profile.model.Details;
import com.nornerix.microbanking.profile.model.ProfileImageUploadResponse;
import com.nornerix.microbanking.profile.mvp.AccountDetailsModel;

import java.util.ArrayList;

public class SenderDetailsPresenter implements SenderDetailsContract.Presenter, SenderDetailsModel.AccountsCallback {

    private final AccountDetailsModel accountDetailsModel;
    SenderDetailsContract.View view;
    SenderDetailsModel senderDetailsModel;
    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;

    /**
     * setPresenter runs before the models are built, so the view must not call back into the
     * presenter from inside setPresenter.
     */
    public SenderDetailsPresenter(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, SenderDetailsContract.View view, Context context) {
        this.view = view;
        this.view.setPresenter(this);
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.senderDetailsModel = new SenderDetailsModel(daoSession, tmkSharedPreferences, context);
        this.accountDetailsModel = new AccountDetailsModel(daoSession, tmkSharedPreferences);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        view.initViews();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getCustomerDetails() {
        view.showProgress("", "");
        // Each callback branch that reports an outcome hides the progress first, since
        // showProgress was called unconditionally above; the image-upload callback is left empty
        // here.
        accountDetailsModel.getCustomerDetails(new AccountDetailsModel.CustomerDetailsCallBack() {
            @Override
            public void accountsFetched(Details details) {
                view.hideProgress();

                view.onAccountDetailsFetchSuccess(details);

            }

            @Override
            public void onProfileImageUploadSuccess(ProfileImageUploadResponse profileImageUploadResponse) {

            }

            @Override
            public void accountsFailed(String message) {
                view.hideProgress();

                view.showErrorMsg("Info !!", message);
            }

            // Token expiry forwards the model's showLockScreen flag unchanged to the view.
            @Override
            public void onAccessTokenExpired(boolean showLockScreen) {
                view.hideProgress();
                view.accessTokenFailed(showLockScreen);
            }
        });

    }

    @Override
    public void getCities() {
        view.showProgress("", "");
        senderDetailsModel.getCities(new SenderDetailsModel.CitiesCallback() {
            @Override
            public void onCitiesSuccess(ArrayList<CityDetail> list) {
                view.hideProgress();
                view.onCitiesFetched(list);

            }

            @Override
            public void onCitiesFailed(String msg) {
                view.hideProgress();
                view.showErrorMsg("Try again", msg);
            }
        });
    }

    /**
     * Validation is owned entirely by the view.
     */
    @Override
    public boolean isValid() {
        return view.isValid();
    }

    /**
     * These account callbacks neither show nor hide progress, unlike the anonymous callbacks
     * above.
     */
    @Override
    public void onAccountSuccess(ArrayList<AccountDetail> list) {

    }

    @Override
    public void onAccountFailed(String msg) {
        view.showErrorMsg("Account fecth error", msg);
    }

    /**
     * Always requests the lock screen, passing true regardless of the showLockScreen argument.
     */
    @Override
    public void onAccessTokenExpired(boolean showLockScreen) {

        view.accessTokenFailed(true);
    }
}
