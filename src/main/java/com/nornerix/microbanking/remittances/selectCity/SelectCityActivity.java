/*
 * Lets the user pick a city and returns it to the caller as JSON. onCreate builds a
 * SenderDetailsPresenter and asks it for cities, relying on setPresenter having run by then.
 * onCitiesFetched fills a searchable list. When a row is chosen, it sets RESULT_OK with the city
 * under "cities" and finishes. Progress, error and expired-session callbacks are shown as dialogs,
 * and the remaining contract callbacks are empty.
 */
package com.nornerix.microbanking.remittances.selectCity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.ActivitySelectCityBinding;
import com.nornerix.microbanking.model.CityDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.profile.model.Details;
import com.nornerix.microbanking.remittances.send_money.fragments.senderdetails.mvp.SenderDetailsContract;
import com.nornerix.microbanking.remittances.send_money.fragments.senderdetails.mvp.SenderDetailsPresenter;
import com.nornerix.microbanking.utilities.CustomProgressDialogFragment;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;

public class SelectCityActivity extends BaseActivity implements SenderDetailsContract.View {
    ActivitySelectCityBinding binding;
    SenderDetailsContract.Presenter presenter;
    private DaoSession daoSession;
    private CustomProgressDialogFragment progressDialog;
    private TmkSharedPreferences preferences;
    /**
     * Holds the list last delivered to onCitiesFetched, including null.
     */
    ArrayList<CityDetail> cityDetails;
    private CityAdapter cityAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelectCityBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        // The cast requires the app's Application class to be MoboScanApplication, the holder of
        // the shared database session.
        daoSession = ((MoboScanApplication) getApplicationContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getApplicationContext());
        new SenderDetailsPresenter(daoSession, preferences, this, getApplicationContext());
        setSupportActionBar(binding.toolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Select City");

        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Must come after the presenter is constructed. The field is set only through
        // setPresenter, so an earlier call would hit null.
        presenter.getCities();
    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void onAccountDetailsFetchSuccess(Details details) {

    }

    @Override
    public void onCitiesFetched(ArrayList<CityDetail> cityDetails) {
        this.cityDetails = cityDetails;
        if (cityDetails != null) {
            // Each fetch builds a new adapter, and nested scrolling is turned off for this
            // recycler.
            cityAdapter = new CityAdapter(getApplicationContext(), cityDetails);
            binding.recyclerSelectCity.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            binding.recyclerSelectCity.setNestedScrollingEnabled(false);
            binding.recyclerSelectCity.setAdapter(cityAdapter);
        } else {
            // With no list there is nothing to search or pick.
            return;
        }

        // Listeners are attached only after an adapter exists, so search and selection work only
        // once a non-null list has arrived. Submitting and each text change run the same filter,
        // and returning false keeps the SearchView's default handling.
        binding.search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                cityAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                cityAdapter.getFilter().filter(newText);
                return false;
            }
        });

        cityAdapter.setOnDistrictSelectedListener(cityDetail -> {
            // The chosen CityDetail goes back as JSON under the "cities" key, which is the key the
            // caller has to read.
            setResult(RESULT_OK, new Intent().putExtra("cities", new Gson().toJson(cityDetail)));
            finish();
        });
    }

    @Override
    public void setPresenter(SenderDetailsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        // The null check stops repeated calls from opening a second dialog while one is held.
        if (progressDialog == null) {
            progressDialog = Utility.showCustomDialog(SelectCityActivity.this);
        }
    }

    @Override
    public void hideProgress() {
        // Exceptions thrown while dismissing are caught and printed, so hiding progress never
        // brings the screen down.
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
    public void showSuccessSms(String response) {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // With false, nothing happens. With true, the expired flag is saved first. The lock screen
        // opens only after the user dismisses the dialog, and it is tagged with this class's
        // simple name, "SelectCityActivity".
        if (showLockScreen) {
            preferences.setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(this, "Session Expired", "Your session has expired. Please login again to continue.");
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    showLockScreen(SelectCityActivity.this.getClass().getSimpleName());
                }
            });
        }
    }

    @Override
    public void clearFields() {

    }


}
