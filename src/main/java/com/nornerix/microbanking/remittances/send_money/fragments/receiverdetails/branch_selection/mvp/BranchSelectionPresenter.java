/*
 * Connects the bank/branch selection screen to the shared remittance model. The constructor
 * registers this presenter with the view and creates the models. getRemitBankList shows progress,
 * asks GeneralRemitModel for the list, and has three outcomes: a list, an error message, or a
 * token-expiry flag. Each outcome hides the progress dialog first, then passes its result to the
 * matching view method.
 */
package com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails.branch_selection.mvp;

import android.content.Context;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.remittances.send_money.fragments.general.mvp.GeneralRemitModel;
import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;

import java.util.ArrayList;

public class BranchSelectionPresenter implements BranchSelectionContract.Presenter {

    Context context;
    BranchSelectionModel branchSelectionModel;
    BranchSelectionContract.View view;
    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;

    private GeneralRemitModel generalRemitModel;

    public BranchSelectionPresenter(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, BranchSelectionContract.View view, Context context){
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.view = view;
        // Because registration happens inside the constructor, the view already holds this
        // presenter by the time the constructor returns.
        this.view.setPresenter(this);
        branchSelectionModel = new BranchSelectionModel(daoSession, tmkSharedPreferences, context);
        generalRemitModel = new GeneralRemitModel(daoSession, tmkSharedPreferences, context);
    }


    @Override
    public void initToolbar() {
        //do nothing
    }

    @Override
    public void initViews() {
        view.initViews();
    }

    @Override
    public void onDestroy() {
        //do nothing
    }

    @Override
    public void getRemitBankList(String bankorBranch, String from) {
        // Passes an empty title and message; the activity's showProgress ignores both.
        view.showProgress("","");
        // The list request goes through generalRemitModel, the same model type that
        // ReceiverDetailsPresenter builds.
        generalRemitModel.getRemitBankList(new GeneralRemitModel.RemitBankListCallback() {
            @Override
            public void onBankListFetched(ArrayList<RemitBankLisDetail> remitBankLisDetail) {
                // Hiding the dialog before the list appears ensures the spinner is not left over
                // the results.
                view.hideProgress();
                view.setUpRemitBankList(remitBankLisDetail);
            }

            @Override
            public void onBankListFetchedFailed(String errMsg) {
                view.hideProgress();
                view.showErrorMsg("Sorry!",errMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean tokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(tokenExpired);
            }
        },bankorBranch,from);
    }

}
