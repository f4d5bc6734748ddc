/*
 * Contract of the bank and branch picker. The presenter fetches a list for a bank-or-branch key
 * and a from mode, and the view receives the resulting RemitBankLisDetail rows.
 */
package com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails.branch_selection.mvp;

import com.nornerix.microbanking.base.BasePresenter;
import com.nornerix.microbanking.base.BaseView;
import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;

import java.util.ArrayList;

public interface BranchSelectionContract {

    interface View extends BaseView<Presenter> {
        void setUpRemitBankList(ArrayList<RemitBankLisDetail> remitBankList);
    }

    interface Presenter extends BasePresenter {
        void getRemitBankList(String bankorBranch, String from);
    }
}
