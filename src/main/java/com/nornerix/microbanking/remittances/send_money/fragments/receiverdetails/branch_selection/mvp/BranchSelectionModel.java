package com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails.branch_selection.mvp;

import android.content.Context;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

/**
 * Model of the bank and branch picker. The lists come through GeneralRemitModel; the presenter
 * builds this beside it.
 */
public class BranchSelectionModel {
    /**
     * All three are final, so each model stays with the session, preferences and context it was
     * built with.
     */
    private final DaoSession daoSession;
    private final TmkSharedPreferences preferences;
    private final Context context;

    public BranchSelectionModel(DaoSession daoSession, TmkSharedPreferences preferences, Context context) {
        this.daoSession = daoSession;
        this.preferences = preferences;
        this.context = context;
    }
}
