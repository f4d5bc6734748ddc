/*
 * Home screen that inflates its layout through data binding and starts one activity for each of
 * five options. The on... handlers only create an Intent and start it; they pass no extras and
 * don't finish this screen, so Back returns here.
 */
package com.nornerix.microbanking.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.bankingTab.otp.OtpRequestActivity;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.ActivityMainBinding;
import com.nornerix.microbanking.remittances.findAgent.FindAgentActivity;
import com.nornerix.microbanking.remittances.receive_money.SendMoneyActivity;
import com.nornerix.microbanking.remittances.remittance_flavour.RemittanceFlavorsActivity;
import com.nornerix.microbanking.remittances.trackMoney.TrackMoneyActivity;

/**
 * Home of the remittance module. The on... methods take a View, so the layout binds them as click
 * handlers.
 */
public class MainActivity extends BaseActivity {
    ActivityMainBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates activity_main and sets it as content; the binding object holds the layout's
        // views, including the included toolbar.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        setSupportActionBar(binding.toolbar.toolbar);
        // getSupportActionBar() is only non-null after setSupportActionBar, so the order of these
        // two lines matters.
        getSupportActionBar().setTitle("Remittance");
    }

    public void onSendMoney(View view) {
        startActivity(new Intent(this, RemittanceFlavorsActivity.class));
    }

    public void onTrackMoney(View view) {
        startActivity(new Intent(this, TrackMoneyActivity.class));
    }

    public void onFindAgent(View view) {
        startActivity(new Intent(this, FindAgentActivity.class));
    }

    public void onReceiveMoney(View view) {
        startActivity(new Intent(this, SendMoneyActivity.class));
    }

    public void onOtpRequest(View view) {
        startActivity(new Intent(this, OtpRequestActivity.class));
    }
}
