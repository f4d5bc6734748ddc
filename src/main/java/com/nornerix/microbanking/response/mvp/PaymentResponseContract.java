/*
 * Links the payment result screen to its presenter: the presenter saves a payment or asks for a
 * receipt PDF by transaction identifier, and the view is handed the PDF answer when it arrives.
 */
package com.nornerix.microbanking.response.mvp;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.response.pojo.savePayment.SavePaymentParam;
import com.nornerix.microbanking.transactiondetails.model.DownloadPdfResponseModel;

public interface PaymentResponseContract {

    interface View extends BaseView<Presenter> {
        void onShowSucessPdf(DownloadPdfResponseModel downloadPdfResponseModel);
    }

    interface Presenter extends BasePresenter {
        void savePayment(SavePaymentParam savePaymentParam);

        void getPdf(String transactionIdentifier);
    }
}
