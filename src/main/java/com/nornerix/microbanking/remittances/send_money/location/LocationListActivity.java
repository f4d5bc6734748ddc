/*
 * Lets the user pick a remittance location from a searchable list and returns the choice to the
 * calling activity. On creation it wires up GeneralRemitPresenter, and when a "district" extra is
 * present it asks the presenter for that district's locations. setLocationList, the View callback
 * for location results, builds the adapter and hooks the search box to the adapter's filter. On
 * selection it finishes with RESULT_OK and the chosen item serialized as JSON under "location". Of
 * the GeneralRemitContract.View methods, only the location, progress, error and session-expiry
 * ones do anything here.
 */
package com.nornerix.microbanking.remittances.send_money.location;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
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
import com.nornerix.microbanking.model.DaoSession;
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

public class LocationListActivity extends BaseActivity implements GeneralRemitContract.View {
    ActivitySelectDistrictBinding binding;
    String district;
    /**
     * Starts empty and is replaced, not appended to, by each setLocationList call.
     */
    ArrayList<RemitBankLisDetail> locationList = new ArrayList<>();
    private DaoSession daoSession;
    /**
     * Created lazily by showProgress and reused on later calls.
     */
    private CustomProgressDialogFragment progressDialog;
    private GeneralRemitContract.Presenter presenter;
    private TmkSharedPreferences preferences;
    private LocationListAdapter locationListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_district);

        // The DAO session is the application-wide one held by MoboScanApplication.
        daoSession = ((MoboScanApplication) getApplicationContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getApplicationContext());

        // The presenter registers itself through setPresenter
        new GeneralRemitPresenter(this, daoSession, preferences, getApplicationContext());

        setSupportActionBar(binding.toolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Select Location");


        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Without a district extra no request is made, and the recycler view is left without an
        // adapter.
        if (getIntent().getStringExtra("district") != null) {

            presenter.getLocation(getIntent().getStringExtra("district"));

        }


    }


    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    /**
     * Returns false; this screen has no form of its own to validate.
     */
    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void clearFields() {

    }

    @Override
    public void setUpAddress(ArrayList<RemitBankLisDetail> locationLisDetails) {

    }

    @Override
    public void setUpRemitBankList(ArrayList<RemitBankLisDetail> remitBankList) {

    }

    @Override
    public void setUpDistrict(ArrayList<DistrictListDetails> district) {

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

    /**
     * Each call builds a fresh adapter over the given list and registers the search and selection
     * listeners again. A null list skips building a new adapter and keeps any previous one.
     */
    @Override
    public void setLocationList(ArrayList<RemitBankLisDetail> locationList) {

        this.locationList = locationList;

        if (locationList != null) {
            locationListAdapter = new LocationListAdapter(getApplicationContext(), this.locationList);
            // Vertical, non-reversed layout; nested scrolling is disabled so the list does not
            // take part in nested scrolling with a scrolling parent.
            binding.recyclerSelectDistrict.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, /*reverseLayout*/false));
            binding.recyclerSelectDistrict.setNestedScrollingEnabled(false);
            binding.recyclerSelectDistrict.setAdapter(locationListAdapter);
        }


        //Filter Search
        binding.search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering runs both on submit and on every text change. Returning false tells
                // SearchView the query was not consumed, so it still performs its default action.
                locationListAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                locationListAdapter.getFilter().filter(newText);
                return false;
            }
        });

        //Event Listener
        locationListAdapter.setOnDistrictSelectedListener(new LocationListAdapter.onItemSelectedListener() {
            @Override
            public void onDistrictSelected(RemitBankLisDetail locationListDetail) {

                // The selection goes back as a JSON string, so the caller must parse the single
                // "location" extra with Gson back into a RemitBankLisDetail.
                setResult(RESULT_OK, new Intent().putExtra("location", new Gson().toJson(locationListDetail)));
                finish();

            }
        });

    }

    @Override
    public void setPresenter(GeneralRemitContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Title and message are ignored; a dialog is created only when none exists, so repeated calls
     * do not stack dialogs.
     */
    @Override
    public void showProgress(String title, String msg) {

        if (progressDialog == null) {
            progressDialog = Utility.showCustomDialog(this);
        }

    }

    @Override
    public void hideProgress() {

        // Any exception from dismiss is caught and printed, so hiding progress does not crash the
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

    /**
     * A false flag does nothing. With true, the token is marked expired in preferences before the
     * dialog appears. The lock screen opens only after the dialog is dismissed and is tagged with
     * this activity's simple class name.
     */
    @Override
    public void accessTokenFailed(boolean showLockScreen) {

        if (showLockScreen) {
            preferences.setTokenExpired(true);
            MaterialDialog lockScreenDialog = Utility.showInfoDialog(this, "Session Expired", "Your session has expired. Please login again to continue.");
            lockScreenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    try {
                        dialogInterface.dismiss();
                        showLockScreen(LocationListActivity.this.getClass().getSimpleName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    @Override
    public void showSuccessSms(String message) {

    }
}
