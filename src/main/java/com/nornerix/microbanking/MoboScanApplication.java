/*
 * Creates the single DaoSession when the process starts and keeps it, with the Application itself,
 * in fields that screens read.
 */
package com.nornerix.microbanking;

import android.app.Application;

import com.nornerix.microbanking.model.DaoMaster;
import com.nornerix.microbanking.model.DaoSession;

/**
 * Opens the app's greenDAO database once; every screen takes its DaoSession from here.
 */
public class MoboScanApplication extends Application {
    private static MoboScanApplication instance;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // DevOpenHelper creates the tables on first open; getInstance returns null until this
        // onCreate has run.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "microbanking.db").getWritableDb()).newSession();
    }

    public static MoboScanApplication getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
