package com.nornerix.microbanking.persitance;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags.
 */
public class TmkSharedPreferences {
    private static final String PREFS = "tmk_preferences";
    private static final String TOKEN_EXPIRED = "tokenExpired";
    private static final String ACCOUNTS_FIRST_CALL = "accountsFirstCall";
    private final SharedPreferences preferences;

    public TmkSharedPreferences(Context context) {
        // MODE_PRIVATE keeps the file to this app.
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setTokenExpired(boolean expired) {
        // apply() writes in the background; a read right after still sees the new value.
        preferences.edit().putBoolean(TOKEN_EXPIRED, expired).apply();
    }

    /**
     * Whether accounts are to be fetched from the server rather than the local store; true unless
     * the larger app's sign-in has stored otherwise.
     */
    public boolean isAccountsFirstCall() {
        // With nothing stored, true is returned.
        return preferences.getBoolean(ACCOUNTS_FIRST_CALL, true);
    }
}
