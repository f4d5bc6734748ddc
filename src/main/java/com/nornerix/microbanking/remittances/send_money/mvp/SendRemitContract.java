/*
 * Contract of the final payment. The presenter posts the filled SendMoneyRequestParam with the
 * customer's MPIN, and on success the view receives the payment result as SendRemitPayDetails.
 */
package com.nornerix.microbanking.remittances.send_money.mvp;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.remittances.send_money.model.SendMoneyRequestParam;
import com.nornerix.microbanking.remittances.send_money.model.paymentModel.SendRemitPayDetails;

public interface SendRemitContract {

    interface View extends BaseView<Presenter> {
        void remitPaymentSuccess(SendRemitPayDetails sendRemitPayDetails);
    }

    interface Presenter extends BasePresenter {
        void remitPayment(SendMoneyRequestParam sendMoneyRequestParam, String mPin);
    }
}
