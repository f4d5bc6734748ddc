/*
 * Lets the user choose a remittance payment type. The toolbar's up arrow finishes the screen, and
 * each of the two choices opens SendRemitMoneyActivity.
 */
package com.nornerix.microbanking.remittances.remittance_flavour;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.databinding.ActivityRemittanceFlavorsBinding;
import com.nornerix.microbanking.remittances.send_money.SendRemitMoneyActivity;

public class RemittanceFlavorsActivity extends AppCompatActivity {
    ActivityRemittanceFlavorsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_remittance_flavors);
        setSupportActionBar(binding.layoutToolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Choose Payment Type");


        binding.layoutToolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Public with a single View argument, the form a layout onClick attribute needs; no Java code
     * shown calls it. SINGLE_TOP reuses SendRemitMoneyActivity if it already sits at the top of
     * the task instead of stacking a second copy.
     */
    public void onRemittanceBankDeposit(View view) {
        startActivity(new Intent(RemittanceFlavorsActivity.this, SendRemitMoneyActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    /**
     * Same target and flag as onRemittanceBankDeposit, so both choices lead to the same screen.
     */
    public void onSendMoneyToDifferentRemit(View view) {
        startActivity(new Intent(RemittanceFlavorsActivity.this, SendRemitMoneyActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
