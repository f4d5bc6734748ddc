/*
 * Lists remit agents for a district the user picks. Tapping the district name opens
 * SelectDistrictActivity for a result, and the returned JSON is parsed, shown and handed to the
 * presenter's getAddress. setUpAddress then fills the recycler from the list it receives. The
 * fragment builds a GeneralRemitPresenter in onCreate but keeps it only through the setPresenter
 * callback. Most other callbacks of the shared remittance view contract are left empty here.
 */
package com.nornerix.microbanking.remittances.findAgent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.databinding.FragmentFindAgentBinding;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.remittances.findAgent.adapter.AgentListAdapter;
import com.nornerix.microbanking.remittances.send_money.SelectDistrictActivity;
import com.nornerix.microbanking.remittances.send_money.fragments.general.mvp.GeneralRemitContract;
import com.nornerix.microbanking.remittances.send_money.fragments.general.mvp.GeneralRemitPresenter;
import com.nornerix.microbanking.remittances.send_money.model.DistrictListDetails;
import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;
import com.nornerix.microbanking.remittances.send_money.model.RemittanceChargeDetail;

import java.util.ArrayList;
import java.util.HashMap;

public class FindAgentFragment extends Fragment implements GeneralRemitContract.View  {


    /**
     * Taken from the application object, so this fragment and its presenter share the app-wide
     * database session.
     */
    private DaoSession daoSession;

    private TmkSharedPreferences preferences;
    private GeneralRemitContract.Presenter presenter;
    FragmentFindAgentBinding binding;
    /**
     * Last district parsed from SelectDistrictActivity's reply; null until one is picked.
     */
    private DistrictListDetails district;
    /**
     * Last list passed to setUpAddress, stored even when it is null.
     */
    private ArrayList<RemitBankLisDetail> remitLocationLisDetail;


    public static FindAgentFragment newInstance(String param1, String param2) {
        FindAgentFragment fragment = new FindAgentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The cast requires the app's Application class to be MoboScanApplication; getContext() is
        // usable here because onCreate runs after the fragment is attached.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // The result of this expression is not kept. The presenter field is filled only when
        // setPresenter is called, and getAddress in onActivityResult depends on that.
        new GeneralRemitPresenter(this, daoSession, preferences, getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_find_agent, container, false);

        binding.tvDistrictName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 101 is the request code that onActivityResult compares against to recognise this
                // reply.
                startActivityForResult(new Intent(getActivity(), SelectDistrictActivity.class), 101);
            }
        });

        return binding.getRoot();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and the presence of a "district" extra decide whether a reply is
        // used. A reply with no intent, or with no extra, leaves the screen unchanged.
        if (requestCode == 101) {
            if (data != null && data.getStringExtra("district") != null) {
                // The extra is JSON for a DistrictListDetails. Its district name both labels the
                // field and keys the agent lookup.
                district = new Gson().fromJson(data.getStringExtra("district"), DistrictListDetails.class);
                binding.tvDistrictName.setText(district.getDistrictName());
                presenter.getAddress(district.getDistrictName());
            }
        }
    }






    //mvp contract

    @Override
    public void setPresenter(GeneralRemitContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showErrorMsg(String title, String errMsg) {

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

    }

    @Override
    public boolean isValid() {
        return false;
    }

    @Override
    public void setUpRemitBankList(ArrayList<RemitBankLisDetail> remitBankList) {

    }

    @Override
    public void setUpAddress(ArrayList<RemitBankLisDetail> locationLisDetails) {
        remitLocationLisDetail = locationLisDetails;
        // A null list leaves any adapter already shown in place. A non-null list gets a fresh
        // adapter and a vertical layout manager on every call.
        if (locationLisDetails != null) {
            AgentListAdapter agentListAdapter = new AgentListAdapter(locationLisDetails, getContext());
            binding.agentRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            binding.agentRecycler.setAdapter(agentListAdapter);
        }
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
    public void setUpRemitPayType(HashMap<String, String> hashMap) {

    }

    @Override
    public void clearFields() {

    }

    @Override
    public void setLocationList(ArrayList<RemitBankLisDetail>remitLocationLisDetails) {

    }
}
