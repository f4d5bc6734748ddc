/*
 * Shows the transaction details screen after a remittance. It sets up a toolbar whose back arrow
 * closes the activity, decodes the JSON string in the "data" intent extra into
 * CommonResponseDetails, and hosts RemittanceResponseFragment with that object. Without the extra
 * no fragment is added and only the toolbar appears.
 */
package com.nornerix.microbanking.remittances.send_money.successactivity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.ActivityRemittanceResponseBinding;
import com.nornerix.microbanking.response.pojo.CommonResponseDetails;

public class RemittanceResponseActivity extends BaseActivity {
    ActivityRemittanceResponseBinding binding;
    CommonResponseDetails commonResponseDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_remittance_response);
        setSupportActionBar(binding.toolbarSendmoney.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Transaction Details");
        binding.toolbarSendmoney.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if(getIntent().getStringExtra("data")!=null){

             // Gson parses the extra into the same type the fragment expects; replace keeps a
             // single fragment in the container even when onCreate runs again.
             commonResponseDetails= new Gson().fromJson(getIntent().getStringExtra("data"),CommonResponseDetails.class);
            RemittanceResponseFragment fragment=
                    RemittanceResponseFragment.getInstance(commonResponseDetails);
            getSupportFragmentManager().beginTransaction()
                    .replace(binding.flContainer.getId(), fragment)
                    .commit();
        }

    }
}
