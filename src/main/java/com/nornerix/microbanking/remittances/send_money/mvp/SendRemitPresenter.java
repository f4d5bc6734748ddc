/*
 * Connects the send-remittance view to SendRemitInteractor. The constructor registers itself with
 * the view and creates the interactor. remitPayment shows a progress indicator, starts the payment
 * and routes each interactor callback back to the view, and every callback hides the progress
 * indicator before updating the view.
 */
package com.nornerix.microbanking.remittances.send_money.mvp;

import android.content.Context;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.remittances.send_money.model.SendMoneyRequestParam;
import com.nornerix.microbanking.remittances.send_money.model.paymentModel.SendRemitPayDetails;

public class SendRemitPresenter implements SendRemitContract.Presenter {

    private SendRemitContract.View view;
    private SendRemitInteractor interactor;
    Context context;

    public SendRemitPresenter(Context context,final SendRemitContract.View view, DaoSession daoSession) {
        this.context=context;
        this.view = view;
        // Registration happens in the constructor, so the view can call into the presenter as soon
        // as construction finishes.
        view.setPresenter(this);
        interactor = new SendRemitInteractor(daoSession, context);
    }

    @Override
    public void initViews() {
        view.initViews();
    }

    @Override
    public void remitPayment(SendMoneyRequestParam sendMoneyRequestParam, String mPin) {
        view.showProgress("", "");
        interactor.postRemitPayment(new SendRemitInteractor.RemitPayCallback() {
            @Override
            public void onRemitPaySuccess(SendRemitPayDetails object) {
                view.hideProgress();
                view.remitPaymentSuccess(object);
            }

            @Override
            public void onRemitPaySuccessFailed(String errMsg) {
                view.hideProgress();
                // Failure messages from the interactor, including the offline text, are shown
                // under a fixed title.
                view.showErrorMsg("Sorry!!",errMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean hasExpired) {
                view.hideProgress();
                view.accessTokenFailed(hasExpired);
            }
        }, sendMoneyRequestParam, mPin);
    }


    @Override
    public void initToolbar() {

    }

    @Override
    public void onDestroy() {

    }
}
