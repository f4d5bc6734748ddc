/*
 * Screen that loads the remittance districts through a GeneralRemitPresenter and lets the user
 * pick one. onCreate builds the presenter and asks it for districts. setUpDistrict fills the list,
 * ties the search box to the adapter's filter and, on a tap, returns the district serialized with
 * Gson and closes. An expired session stores the expired flag and opens the lock screen once the
 * notice is dismissed.
 */
package com.nornerix.microbanking.remittances.send_money;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.ActivitySelectDistrictBinding;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.remittances.send_money.fragments.general.mvp.GeneralRemitContract;
import com.nornerix.microbanking.remittances.send_money.fragments.general.mvp.GeneralRemitPresenter;
import com.nornerix.microbanking.remittances.send_money.model.DistrictListDetails;
import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;
import com.nornerix.microbanking.remittances.send_money.model.RemittanceChargeDetail;
import com.nornerix.microbanking.utilities.CustomProgressDialogFragment;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the districts and returns the chosen one as JSON under the "district" result extra.
 */
public class SelectDistrictActivity extends BaseActivity implements GeneralRemitContract.View {
    ActivitySelectDistrictBinding binding;
    private GeneralRemitContract.Presenter presenter;
    private TmkSharedPreferences preferences;
    private CustomProgressDialogFragment progressDialog;
    private DistrictListAdapter districtListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_district);
        preferences = new TmkSharedPreferences(this);
        // The presenter is not kept here; the getDistrict call below relies on it having come back
        // through setPresenter during this constructor.
        new GeneralRemitPresenter(this, ((MoboScanApplication) getApplication()).getDaoSession(), preferences, this);
        setSupportActionBar(binding.toolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Select District");
        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        presenter.getDistrict();
    }

    @Override
    public void setUpDistrict(ArrayList<DistrictListDetails> districts) {
        // A null answer leaves the screen without an adapter, search handling or tap handling.
        if (districts == null) {
            return;
        }
        districtListAdapter = new DistrictListAdapter(this, districts);
        binding.recyclerSelectDistrict.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recyclerSelectDistrict.setAdapter(districtListAdapter);
        // Both submit and every keystroke refilter the list; returning false lets the SearchView
        // also do its default handling.
        binding.search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                districtListAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                districtListAdapter.getFilter().filter(newText);
                return false;
            }
        });
        districtListAdapter.setOnDistrictSelectedListener(district -> {
            // The caller reads this extra back with Gson into DistrictListDetails, as
            // GeneralRemitFragment does.
            setResult(RESULT_OK, new Intent().putExtra("district", new Gson().toJson(district)));
            finish();
        });
    }

    @Override
    public void setPresenter(GeneralRemitContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        // A dialog is made only while the field is null; hideProgress dismisses it but keeps the
        // reference.
        if (progressDialog == null) {
            progressDialog = Utility.showCustomDialog(this);
        }
    }

    @Override
    public void hideProgress() {
        // Any exception while dismissing is printed and ignored, so a late hide cannot crash the
        // screen.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        Utility.showInfoDialog(this, title, errMsg);
    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // With false nothing happens; with true the expired flag is stored first, then the lock
        // screen opens, named after this class, once the notice is dismissed.
        if (showLockScreen) {
            preferences.setTokenExpired(true);
            MaterialDialog dialog = Utility.showInfoDialog(this, getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    showLockScreen(SelectDistrictActivity.this.getClass().getSimpleName());
                }
            });
        }
    }

    @Override
    public boolean isValid() {
        return false;
    }

    /**
     * This screen shows only districts; the remaining callbacks of the shared view contract do
     * nothing here.
     */
    @Override
    public void showSuccessSms(String response) {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void clearFields() {

    }

    @Override
    public void setUpRemitBankList(ArrayList<RemitBankLisDetail> remitBankList) {

    }

    @Override
    public void setUpAddress(ArrayList<RemitBankLisDetail> locationLisDetails) {

    }

    @Override
    public void setUpCharge(RemittanceChargeDetail remittanceChargeDetail) {

    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails) {

    }

    @Override
    public void setUpRemitPayType(HashMap<String, String> payTypes) {

    }

    @Override
    public void setLocationList(ArrayList<RemitBankLisDetail> locationList) {

    }
}
