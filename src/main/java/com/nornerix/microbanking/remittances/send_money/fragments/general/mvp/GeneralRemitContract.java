/*
 * Pairs the presenter of the general remittance step, whose get methods request lookups keyed by
 * district, bank, branch code or the charge inputs, with a view whose setUp and set methods
 * receive the results: RemitBankLisDetail rows, districts, a charge quote, accounts and pay types.
 * Both sides declare isValid.
 */
package com.nornerix.microbanking.remittances.send_money.fragments.general.mvp;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.remittances.send_money.model.DistrictListDetails;
import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;
import com.nornerix.microbanking.remittances.send_money.model.RemittanceChargeDetail;

import java.util.ArrayList;
import java.util.HashMap;

public interface GeneralRemitContract {

    interface View extends BaseView<Presenter> {
        boolean isValid();

        void setUpRemitBankList(ArrayList<RemitBankLisDetail> remitBankList);

        /**
         * Address rows arrive as RemitBankLisDetail, the same row type as the bank and location
         * lists.
         */
        void setUpAddress(ArrayList<RemitBankLisDetail> locationLisDetails);

        void setUpDistrict(ArrayList<DistrictListDetails> district);

        void setUpCharge(RemittanceChargeDetail remittanceChargeDetail);

        void setUpAccounts(ArrayList<AccountDetail> accountDetails);

        /**
         * Each pay type code is mapped to its title.
         */
        void setUpRemitPayType(HashMap<String, String> payTypes);

        void setLocationList(ArrayList<RemitBankLisDetail> locationList);
    }

    interface Presenter extends BasePresenter {
        boolean isValid();

        void getRemitBankList();

        void getAddress(String district);

        void getDistrict();

        void getCharge(String amount, String purpose, String remitterCode, String payoutBranch);

        void getBranch(String branchCode);

        void getLocation(String bank);

        void getAccount();

        void getRemitPayType();
    }
}
