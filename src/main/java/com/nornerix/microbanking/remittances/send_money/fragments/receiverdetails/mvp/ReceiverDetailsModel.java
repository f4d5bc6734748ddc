package com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails.mvp;

import android.content.Context;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

/**
 * Model of the receiver step. The step makes no call of its own yet; its presenter builds this
 * beside GeneralRemitModel.
 */
public class ReceiverDetailsModel {
    /**
     * Final fields: a model keeps the session, preferences and context passed at construction for
     * its whole life.
     */
    private final DaoSession daoSession;
    private final TmkSharedPreferences preferences;
    private final Context context;

    public ReceiverDetailsModel(DaoSession daoSession, TmkSharedPreferences preferences, Context context) {
        this.daoSession = daoSession;
        this.preferences = preferences;
        this.context = context;
    }
}
