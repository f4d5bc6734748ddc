/*
 * Contract of the receiver details step. View and presenter each declare only isValid, with no
 * data fetching in either direction.
 */
package com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails.mvp;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;

public interface ReceiverDetailsContract {

    interface View extends BaseView<Presenter> {
        boolean isValid();
    }

    interface Presenter extends BasePresenter {
        boolean isValid();
    }
}
