/*
 * Connects the send-tracking view to TrackMoneyModel. The constructor registers itself with the
 * view through setPresenter and builds the model. Each request shows progress first and hides it
 * in every callback branch before passing the result on. List failures reach the view as an error
 * message, status failures only hide progress, and expired tokens go to accessTokenFailed.
 */
package com.nornerix.microbanking.remittances.trackMoney.mvp;

import android.content.Context;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.remittances.trackMoney.pojo.RemittanceStatusPayDetails;
import com.nornerix.microbanking.remittances.trackMoney.pojo.TrackMoneyDetails;

import java.util.ArrayList;

public class TrackMoneyPresenter implements TrackMoneyContract.Presenter {

    private final TrackMoneyContract.View view;
    Context context;
    private TrackMoneyModel moneyModel;

    /**
     * Because the constructor calls view.setPresenter(this), a caller can discard the returned
     * instance and the view still holds it.
     */
    public TrackMoneyPresenter(Context context, TrackMoneyContract.View view, DaoSession daoSession) {
        this.context = context;
        this.view = view;
        this.view.setPresenter(this);
        moneyModel = new TrackMoneyModel(daoSession, context);
    }


    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getRemittancePayment() {
        // Progress is shown before the request starts. If the device is offline, the model fails
        // synchronously and hideProgress follows immediately.
        view.showProgress("", "");
        moneyModel.getRemittancePayment(new TrackMoneyModel.GetRemittancePaymentCallback() {
            @Override
            public void onFetchedRemittancePayment(ArrayList<TrackMoneyDetails> object) {
                view.hideProgress();
                view.setUpRemittancePayment(object);
            }

            @Override
            public void onFetchedRemittancePaymentFailed(String errMsg) {
                view.hideProgress();
                view.showErrorMsg("Sorry!!", errMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean mustShowLockScreen) {
                view.hideProgress();
                view.accessTokenFailed(mustShowLockScreen);
            }
        });

    }

    @Override
    public void getPaymentStatus(String selectedTranId) {
        // The status request shows its own progress dialog. The view only creates a dialog if one
        // is not already showing.
        view.showProgress("", "");
        moneyModel.getRemittancePaymentStatus(selectedTranId, new TrackMoneyModel.GetRemittancePaymentStatusCallback() {
            @Override
            public void onFetchedRemittanceStatusPayment(RemittanceStatusPayDetails object) {
                view.hideProgress();
                view.setUpRemittancePaymentStatus(object);
            }

            @Override
            public void onFetchedRemittancePaymentStatusFailed(String errMsg) {
                // The error message is dropped here. The status card stays hidden, because the
                // view hid it when the selection changed.
                view.hideProgress();
            }

            @Override
            public void onAccessTokenExpired(boolean mustShowLockScreen) {
                view.hideProgress();
                // An expired session is forwarded the same way as for the list request.
                view.accessTokenFailed(mustShowLockScreen);
            }
        });

    }
}
