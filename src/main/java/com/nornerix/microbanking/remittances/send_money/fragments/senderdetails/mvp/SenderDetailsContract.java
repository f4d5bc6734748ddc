/*
 * Contract of the sender details step. The presenter fetches the customer's details and the list
 * of cities and hands them to the view through onAccountDetailsFetchSuccess and onCitiesFetched.
 * Both sides declare isValid.
 */
package com.nornerix.microbanking.remittances.send_money.fragments.senderdetails.mvp;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.model.CityDetail;
import com.nornerix.microbanking.profile.model.Details;

import java.util.ArrayList;

public interface SenderDetailsContract {

    interface View extends BaseView<Presenter> {
        boolean isValid();

        void onAccountDetailsFetchSuccess(Details details);

        void onCitiesFetched(ArrayList<CityDetail> cityDetails);
    }

    interface Presenter extends BasePresenter {
        void getCustomerDetails();

        void getCities();

        boolean isValid();
    }
}
