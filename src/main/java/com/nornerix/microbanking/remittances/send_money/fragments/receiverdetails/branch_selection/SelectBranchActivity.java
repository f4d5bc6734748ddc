/*
 * Shows a searchable list of remittance banks, or of one bank's branches, and returns the user's
 * pick to the calling screen. The "from" intent extra chooses the mode, and in branch mode the
 * "bankName" extra is passed on to the presenter. The presenter loads the list with a progress
 * dialog showing, then calls setUpRemitBankList. That method builds the adapter, ties the search
 * box to the adapter's filter, and on a tap returns the item as JSON before finishing. On an
 * expired token the activity marks the preferences and opens the lock screen once the info dialog
 * is dismissed.
 */
package com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails.branch_selection;

import android.app.Activity;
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
import com.nornerix.microbanking.bankingTab.transactionhistory.EndlessRecyclerViewScrollListener;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.ActivitySelectDistrictBinding;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails.branch_selection.adapter.BranchSelectAdapter;
import com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails.branch_selection.mvp.BranchSelectionContract;
import com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails.branch_selection.mvp.BranchSelectionPresenter;
import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;
import com.nornerix.microbanking.utilities.CustomProgressDialogFragment;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;

public class SelectBranchActivity extends BaseActivity implements BranchSelectionContract.View {
    private BranchSelectAdapter branchSelectAdapter;
    ArrayList<RemitBankLisDetail> remitBankLisDetailArrayList;
    ActivitySelectDistrictBinding binding;
    private BranchSelectionContract.Presenter presenter;
    private DaoSession daoSession;
    /**
     * The mode string, "bank" or "branch", read from the intent. It is given to the adapter and is
     * also the key of the result extra, so the caller reads the pick under the same word it sent.
     */
    String from;
    private TmkSharedPreferences preferences;
    private EndlessRecyclerViewScrollListener scrollListener;
    String locationName,bankName;
    /**
     * Created on the first showProgress call and kept afterwards.
     */
    private CustomProgressDialogFragment progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=DataBindingUtil.setContentView(this,R.layout.activity_select_district);
        daoSession = ((MoboScanApplication)getApplicationContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getApplicationContext());
        // The presenter's constructor calls setPresenter on this activity, so the field is
        // assigned twice with the same object. It must exist before the switch below starts a
        // load.
        presenter= new BranchSelectionPresenter(daoSession,preferences,this,getApplicationContext());
        setSupportActionBar(binding.toolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (getIntent()!=null){
            from = getIntent().getStringExtra("from");
            // Only the values "bank" and "branch" start a load; any other value leaves the list
            // empty.
            switch (from){

                case "bank":
                    getSupportActionBar().setTitle("Select Bank");
                    // Bank mode passes null as the name argument; branch mode passes the bankName
                    // extra instead.
                    presenter.getRemitBankList(null,from);
                    break;

                case "branch":
                    getSupportActionBar().setTitle("Select Branch");
                     bankName = getIntent().getStringExtra("bankName");
                    presenter.getRemitBankList(bankName,from);
                    break;

            }
        }
        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void setUpRemitBankList(final ArrayList<RemitBankLisDetail> remitBankList) {
        if (remitBankList!=null){
            remitBankLisDetailArrayList = remitBankList;
            branchSelectAdapter = new BranchSelectAdapter(getApplicationContext(),remitBankList,from);
            binding.recyclerSelectDistrict.setLayoutManager(new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false));
            binding.recyclerSelectDistrict.setNestedScrollingEnabled(false);
            binding.recyclerSelectDistrict.setAdapter(branchSelectAdapter);
        }

        // Filters both on submit and on every text change, so the list narrows as the user types.
        // Returning false leaves the SearchView's own handling in place.
        binding.search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                branchSelectAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                branchSelectAdapter.getFilter().filter(newText);
                return false;
            }
        });

        branchSelectAdapter.setOnDistrictSelectedListener(new BranchSelectAdapter.onItemSelectedListener() {
            @Override
            public void onDistrictSelected(RemitBankLisDetail remitBankLisDetail) {
                // The picked item is serialized with Gson and stored under the mode key. For
                // example, in branch mode the caller receives extra "branch" holding the JSON of
                // the chosen RemitBankLisDetail.
                setResult(Activity.RESULT_OK,new Intent().putExtra(from,new Gson().toJson(remitBankLisDetail)));
                finish();
            }
        });
    }



    @Override
    public void initViews() {
        //do nothing
    }

    @Override
    public void clearFields() {
        //do nothing
    }

    @Override
    public void initToolbar() {
        //do nothing
    }


    @Override
    public void setPresenter(BranchSelectionContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        // A new dialog is created only while no dialog reference is held.
        if (progressDialog == null) {
            progressDialog=Utility.showCustomDialog(this);
        }
    }

    @Override
    public void hideProgress() {
        // Any exception thrown while dismissing is printed rather than passed up to the caller.
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMsg(String title, String msg) {
        Utility.showInfoDialog(SelectBranchActivity.this,title,msg);
    }

    @Override
    public void showSuccessSms(String msg) {

    }

    @Override
    public void accessTokenFailed(boolean tokenExpired) {
        // A false flag does nothing here.
        if (tokenExpired) {
            preferences.setTokenExpired(true);
            MaterialDialog dialog = Utility.showInfoDialog(this, "Session Expired", "Your session has expired. Please login again to continue.");
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Opens the lock screen with this activity's simple class name,
                    // "SelectBranchActivity".
                    showLockScreen(SelectBranchActivity.this.getClass().getSimpleName());
                }
            });
        }
    }
}
