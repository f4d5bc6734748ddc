/*
 * Connects the payment result view to PaymentResponseModel. Each request shows progress first,
 * then gives the model a callback whose every branch hides progress before passing on the outcome.
 * That outcome is the success text, the receipt answer, an error dialog or the token-expired
 * signal.
 */
package com.nornerix.microbanking.response.mvp;

import android.content.Context;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.response.pojo.savePayment.SavePaymentParam;
import com.nornerix.microbanking.transactiondetails.model.DownloadPdfResponseModel;

/**
 * Presenter of the result screen: saves the payment and fetches its receipt.
 */
public class PaymentResponsePresenter implements PaymentResponseContract.Presenter {
    private final PaymentResponseContract.View view;
    private final PaymentResponseModel model;

    public PaymentResponsePresenter(PaymentResponseContract.View view, DaoSession daoSession,
                                    TmkSharedPreferences preferences, Context context) {
        this.view = view;
        // Registers with the view during construction, so the view receives its presenter before
        // this constructor returns and must already be able to store it.
        this.view.setPresenter(this);
        model = new PaymentResponseModel(daoSession);
    }

    @Override
    public void savePayment(SavePaymentParam savePaymentParam) {
        // Empty title and message; the view decides what the indicator shows.
        view.showProgress("", "");
        model.savePayment(savePaymentParam, new PaymentResponseModel.SavePaymentCallback() {
            @Override
            public void onPaymentSaved(String message) {
                view.hideProgress();
                view.showSuccessSms(message);
            }

            @Override
            public void onFailed(String message) {
                view.hideProgress();
                // Save failures show under the title "Sorry!!" and PDF failures under "Error";
                // both hide progress first.
                view.showErrorMsg("Sorry!!", message);
            }

            @Override
            public void onAccessTokenExpired(boolean expired) {
                view.hideProgress();
                // The expired flag is passed through, so the view decides whether to lock.
                view.accessTokenFailed(expired);
            }
        });
    }

    @Override
    public void getPdf(String transactionIdentifier) {
        view.showProgress("", "");
        model.getPdf(transactionIdentifier, new PaymentResponseModel.PdfCallback() {
            @Override
            public void onPdfReceived(DownloadPdfResponseModel downloadPdfResponseModel) {
                view.hideProgress();
                view.onShowSucessPdf(downloadPdfResponseModel);
            }

            @Override
            public void onFailed(String message) {
                view.hideProgress();
                view.showErrorMsg("Error", message);
            }

            @Override
            public void onAccessTokenExpired(boolean expired) {
                view.hideProgress();
                view.accessTokenFailed(expired);
            }
        });
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        // Forwards straight to the view.
        view.initViews();
    }

    @Override
    public void onDestroy() {

    }
}
