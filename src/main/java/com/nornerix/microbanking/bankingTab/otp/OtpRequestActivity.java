/*
 * Shows the OTP request screen, with the layout's toolbar as the action bar and its up arrow
 * closing this activity.
 */
package com.nornerix.microbanking.bankingTab.otp;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;

public class OtpRequestActivity extends BaseActivity {
    Toolbar toolbar;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_request);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar is non-null here only because the toolbar was just installed as it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(backNavigation);
    }

    /**
     * Field initializers run before onCreate, so this listener already exists when the toolbar is
     * given it.
     */
    private View.OnClickListener backNavigation = new View.OnClickListener() { @Override public void onClick(View v) {
        finish();
    }};
}
