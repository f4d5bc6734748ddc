/*
 * Pairs the track-money screen with its presenter: the presenter offers a fetch of sent
 * remittances and a status lookup by transaction identifier, and the view receives either the list
 * or the single status result.
 */
package com.nornerix.microbanking.remittances.trackMoney.mvp;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.remittances.trackMoney.pojo.RemittanceStatusPayDetails;
import com.nornerix.microbanking.remittances.trackMoney.pojo.TrackMoneyDetails;

import java.util.ArrayList;

public interface TrackMoneyContract {

    interface View extends BaseView<Presenter> {
        void setUpRemittancePayment(ArrayList<TrackMoneyDetails> trackMoneyDetails);

        void setUpRemittancePaymentStatus(RemittanceStatusPayDetails remittancePaymentStatus);
    }

    interface Presenter extends BasePresenter {
        void getRemittancePayment();

        void getPaymentStatus(String transactionIdentifier);
    }
}
