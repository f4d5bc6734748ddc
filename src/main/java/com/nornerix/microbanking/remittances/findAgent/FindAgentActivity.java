/*
 * Hosts the agent search screen. It sets the bound layout and installs the toolbar as the action
 * bar, with an up arrow that simply finishes. It then places a FindAgentFragment in the frame
 * container, and that fragment does the district picking and agent listing.
 */
package com.nornerix.microbanking.remittances.findAgent;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.databinding.ActivityFindAgentBinding;

public class FindAgentActivity extends AppCompatActivity {
    ActivityFindAgentBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_find_agent);
        setSupportActionBar(binding.toolbarSendmoney.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Lists of Remit Agents");

        binding.toolbarSendmoney.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // This runs on every onCreate, so after a recreation the fragment the system restored is
        // swapped for a fresh one.
        getSupportFragmentManager().beginTransaction()
                .replace(binding.frameContainer.getId(), new FindAgentFragment()).commit();

    }
}
