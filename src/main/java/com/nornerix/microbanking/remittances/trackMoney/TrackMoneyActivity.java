/*
 * Shows the payment-tracking screen. It sets the layout through data binding and installs the
 * toolbar as the action bar with an up arrow and a fixed title. Tapping that arrow closes the
 * activity. It then places a TrackMoneyFragment in the frame container, and that fragment builds
 * the tabbed content.
 */
package com.nornerix.microbanking.remittances.trackMoney;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.ActivityTrackMoneyBinding;
import com.nornerix.microbanking.remittances.trackMoney.fragments.TrackMoneyFragment;

public class TrackMoneyActivity extends BaseActivity {

    ActivityTrackMoneyBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_track_money);

        // setSupportActionBar must run first, because getSupportActionBar only returns this
        // toolbar's action bar after the toolbar is installed.
        setSupportActionBar(binding.toolbarTrackMoney.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Track the Payment");

        binding.toolbarTrackMoney.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow simply finishes this activity, which returns to whatever screen
                // started it.
                finish();
            }
        });

        // The frame container's id comes from the binding, so the fragment lands in the view
        // inflated above.
        getSupportFragmentManager().beginTransaction().replace(binding.frameContainer.getId(), new TrackMoneyFragment()).commit();

    }

}
