/*
 * Presenter for the receiver-details step. The constructor registers it with the view and builds a
 * ReceiverDetailsModel and a GeneralRemitModel from the shared session and preferences. isValid
 * and initViews are handed straight to the view, and the toolbar and destroy hooks do nothing.
 */
package com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails.mvp;

import android.content.Context;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.remittances.send_money.fragments.general.mvp.GeneralRemitModel;

public class ReceiverDetailsPresenter implements ReceiverDetailsContract.Presenter {

    Context context;
    ReceiverDetailsModel receiverDetailsModel;
    ReceiverDetailsContract.View view;
    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;

    private GeneralRemitModel generalRemitModel;

    public ReceiverDetailsPresenter(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, ReceiverDetailsContract.View view, Context context){
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.view = view;
        // After this call the view holds this presenter, so the view can call back into it.
        this.view.setPresenter(this);
        receiverDetailsModel = new ReceiverDetailsModel(daoSession, tmkSharedPreferences, context);
        generalRemitModel = new GeneralRemitModel(daoSession, tmkSharedPreferences, context);
    }

    @Override
    public boolean isValid() {
        // The validation rules are in the view; the presenter returns the view's answer unchanged.
        return view.isValid();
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
}
