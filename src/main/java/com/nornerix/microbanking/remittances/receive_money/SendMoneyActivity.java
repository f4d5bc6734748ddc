/*
 * Shows the send-money layout under a toolbar titled "Send Money", whose up arrow finishes the
 * activity. Nothing is added beyond what BaseActivity supplies.
 */
package com.nornerix.microbanking.remittances.receive_money;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.ActivitySendMoney2Binding;

public class SendMoneyActivity extends BaseActivity {
    ActivitySendMoney2Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_send_money2);
        setSupportActionBar(binding.toolbarSendmoney.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Send Money");

        // Handling the navigation click directly ends this screen instead of relying on
        // parent-activity up navigation.
        binding.toolbarSendmoney.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

}
