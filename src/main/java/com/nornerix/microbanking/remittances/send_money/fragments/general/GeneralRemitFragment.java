/*
 * First step of the send-money wizard. It rebuilds the request from its JSON argument and fills
 * the account and payment-type spinners from presenter answers. The user picks a district, then a
 * payout location, in other screens. Whenever the amount, type, district or location changes it
 * clears the charge and, if all inputs are set, asks the presenter for a new one. Proceed copies
 * the choices into the request and hands it to the host as the sender step. The chosen location's
 * id lives in the location field's view tag and its name in the field's text.
 */
package com.nornerix.microbanking.remittances.send_money.fragments.general;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.FragmentGeneralRemitBinding;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.remittances.send_money.SelectDistrictActivity;
import com.nornerix.microbanking.remittances.send_money.fragments.general.mvp.GeneralRemitContract;
import com.nornerix.microbanking.remittances.send_money.fragments.general.mvp.GeneralRemitPresenter;
import com.nornerix.microbanking.remittances.send_money.listeners.SendMoneyInetractionlistener;
import com.nornerix.microbanking.remittances.send_money.location.LocationListActivity;
import com.nornerix.microbanking.remittances.send_money.model.DistrictListDetails;
import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;
import com.nornerix.microbanking.remittances.send_money.model.RemittanceChargeDetail;
import com.nornerix.microbanking.remittances.send_money.model.SendMoneyRequestParam;
import com.nornerix.microbanking.utilities.CustomProgressDialogFragment;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The "general" step: account, payment type, amount, district and payout location, and the charge
 * the server computes for them.
 */
public class GeneralRemitFragment extends Fragment implements GeneralRemitContract.View {
    /**
     * Request codes that tell the district and location picker results apart in onActivityResult.
     */
    private static final int SELECT_DISTRICT_REQUEST_CODE = 201;
    private static final int SELECT_LOCATION_REQUEST_CODE = 202;

    FragmentGeneralRemitBinding binding;
    GeneralRemitContract.Presenter presenter;
    SendMoneyInetractionlistener listener;
    /**
     * The request carried through the wizard; it arrives through a JSON round trip, so it is this
     * fragment's own copy, and only what is written before onNextClick reaches the next step.
     */
    SendMoneyRequestParam sendMoneyRequestParam;
    private CustomProgressDialogFragment progressDialog;
    /**
     * Kept in the same order as the account spinner, so a spinner position indexes this list.
     */
    private final ArrayList<AccountDetail> accounts = new ArrayList<>();
    /**
     * Parallel lists: spinner position i maps to code i and title i.
     */
    private final ArrayList<String> payTypeCodes = new ArrayList<>();
    private final ArrayList<String> payTypeTitles = new ArrayList<>();
    /**
     * The charge answer accepted for the amount now typed; null blocks Proceed through isValid.
     */
    private RemittanceChargeDetail chargeDetail;

    public static GeneralRemitFragment newInstance(SendMoneyRequestParam sendMoneyRequestParam) {
        GeneralRemitFragment fragment = new GeneralRemitFragment();
        Bundle args = new Bundle();
        // The request travels as a JSON string argument, so the fragment can be rebuilt from it
        // after recreation.
        args.putString("data", new Gson().toJson(sendMoneyRequestParam));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // newInstance always sets this argument; onCreateView relies on the request being
            // non-null.
            sendMoneyRequestParam = new Gson().fromJson(getArguments().getString("data"), SendMoneyRequestParam.class);
        }
        // A fragment that the system recreated gets its host back as the listener.
        if (listener == null && getActivity() instanceof SendMoneyInetractionlistener) {
            listener = (SendMoneyInetractionlistener) getActivity();
        }
        DaoSession daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        // the presenter registers itself through setPresenter
        new GeneralRemitPresenter(this, daoSession, new TmkSharedPreferences(getContext()), getContext());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_general_remit, container, false);
        // Values of an earlier visit come back with the request.
        binding.etAmount.setText(sendMoneyRequestParam.getAmount());
        binding.etDistrict.setText(sendMoneyRequestParam.getGeneralDistrictName());
        // Before a location is picked in this visit, the field shows the stored branch id itself,
        // since the request keeps only the id.
        binding.etLocation.setText(sendMoneyRequestParam.getBranchId());
        // A carried-over charge is only displayed; chargeDetail stays null until a fresh answer
        // arrives.
        if (sendMoneyRequestParam.getCharge() != null) {
            binding.tvCharge.setText("Charge: NPR " + sendMoneyRequestParam.getCharge());
        }
        // The amount was set above before its text watcher is attached below, so restoring it
        // requests no charge by itself.
        binding.etDistrict.setOnClickListener(v ->
                startActivityForResult(new Intent(getActivity(), SelectDistrictActivity.class), SELECT_DISTRICT_REQUEST_CODE));
        binding.etLocation.setOnClickListener(v -> {
            // A location belongs to a district, so the location picker opens only once a district
            // is shown, and it receives the district name.
            if (TextUtils.isEmpty(binding.etDistrict.getText())) {
                binding.tilDistrict.setError("Select the district first");
            } else {
                startActivityForResult(new Intent(getActivity(), LocationListActivity.class)
                        .putExtra("district", binding.etDistrict.getText().toString()), SELECT_LOCATION_REQUEST_CODE);
            }
        });
        binding.etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.tilAmount.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke can start a charge request; answers for an older amount are
                // filtered out in setUpCharge.
                requestCharge();
            }
        });
        binding.spinnerPaymentType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android also calls this for the initial selection after an adapter is set, which
                // requests the charge for restored values.
                requestCharge();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        binding.asProceedBtn.setOnClickListener(v -> {
            // The lines below rely on what this view's isValid checks: non-empty lists, valid
            // spinner positions and a known charge.
            if (presenter.isValid()) {
                int payType = binding.spinnerPaymentType.getSelectedItemPosition();
                sendMoneyRequestParam.setAccountNumber(accounts.get(binding.spinnerAccount.getSelectedItemPosition()).getAccountNumber());
                sendMoneyRequestParam.setPaymentType(payTypeCodes.get(payType));
                sendMoneyRequestParam.setPaymentTypeTitle(payTypeTitles.get(payType));
                sendMoneyRequestParam.setAmount(binding.etAmount.getText().toString());
                // This is the charge that setUpCharge accepted for the amount now in the field.
                sendMoneyRequestParam.setCharge(chargeDetail.getCharge());
                sendMoneyRequestParam.setGeneralDistrictName(binding.etDistrict.getText().toString());
                // A tag means a location was picked in this visit; otherwise the id carried in the
                // request is kept.
                sendMoneyRequestParam.setBranchId(binding.etLocation.getTag() != null
                        ? (String) binding.etLocation.getTag() : sendMoneyRequestParam.getBranchId());
                listener.onNextClick("sender", sendMoneyRequestParam);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Accounts and payment types are asked each time the view is made; their answers reselect
        // the values held in the request.
        presenter.getAccount();
        presenter.getRemitPayType();
    }

    public void setOnListener(SendMoneyInetractionlistener listener) {
        this.listener = listener;
    }

    /**
     * Asks the charge once the payment type, amount and payout location are all given; any change
     * drops the charge shown before.
     */
    private void requestCharge() {
        // Cleared first so Proceed stays blocked until an answer for the new inputs arrives.
        chargeDetail = null;
        binding.tvCharge.setText("");
        int payType = binding.spinnerPaymentType.getSelectedItemPosition();
        String amount = binding.etAmount.getText().toString();
        // Same tag-or-stored-id rule as Proceed uses.
        String location = binding.etLocation.getTag() != null ? (String) binding.etLocation.getTag() : sendMoneyRequestParam.getBranchId();
        // Example: with two types loaded, position 1, amount 500 and a location id, the charge is
        // asked for 500 with the second type's code; an empty amount or no location sends nothing
        // and leaves the charge cleared.
        if (payType >= 0 && payType < payTypeCodes.size() && !TextUtils.isEmpty(amount) && !TextUtils.isEmpty(location)) {
            presenter.getCharge(amount, payTypeCodes.get(payType), location, binding.etDistrict.getText().toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data changes nothing.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == SELECT_DISTRICT_REQUEST_CODE && data.getStringExtra("district") != null) {
            DistrictListDetails district = new Gson().fromJson(data.getStringExtra("district"), DistrictListDetails.class);
            binding.etDistrict.setText(district.getDistrictName());
            binding.tilDistrict.setError(null);
            // a location of another district no longer applies
            sendMoneyRequestParam.setBranchId(null);
            binding.etLocation.setTag(null);
            binding.etLocation.setText("");
            // With the location cleared, this only clears the charge; no request is sent until a
            // location is picked.
            requestCharge();
        } else if (requestCode == SELECT_LOCATION_REQUEST_CODE && data.getStringExtra("location") != null) {
            RemitBankLisDetail location = new Gson().fromJson(data.getStringExtra("location"), RemitBankLisDetail.class);
            // The id goes in the tag and the name in the text; the charge request and Proceed read
            // the tag.
            binding.etLocation.setTag(location.getId());
            binding.etLocation.setText(location.getName());
            binding.tilLocation.setError(null);
            requestCharge();
        }
    }

    @Override
    public boolean isValid() {
        // Every check runs before returning, so all field errors show at once.
        boolean isValid = true;
        if (binding.spinnerAccount.getSelectedItemPosition() < 0 || accounts.isEmpty()) {
            isValid = false;
            // Only the account check opens a dialog; a missing payment type fails with no message.
            Utility.showInfoDialog(getActivity(), "Sorry!", "No account to send from");
        }
        if (binding.spinnerPaymentType.getSelectedItemPosition() < 0 || payTypeCodes.isEmpty()) {
            isValid = false;
        }
        if (TextUtils.isEmpty(binding.etAmount.getText())) {
            isValid = false;
            binding.tilAmount.setError("Amount required");
        }
        if (TextUtils.isEmpty(binding.etDistrict.getText())) {
            isValid = false;
            binding.tilDistrict.setError("District required");
        }
        // Only the text is checked here, while the charge request and Proceed use the tag or the
        // stored id.
        if (TextUtils.isEmpty(binding.etLocation.getText())) {
            isValid = false;
            binding.tilLocation.setError("Payout location required");
        }
        // Reported only when every field passed, so the charge note is not mixed with field
        // errors.
        if (isValid && chargeDetail == null) {
            isValid = false;
            binding.tvCharge.setText("The charge is not known yet");
        }
        return isValid;
    }

    @Override
    public void setUpAccounts(ArrayList<AccountDetail> accountDetails) {
        // Refilled in place so positions keep matching the spinner; a null answer leaves an empty
        // spinner.
        accounts.clear();
        if (accountDetails != null) {
            accounts.addAll(accountDetails);
        }
        // ArrayAdapter shows each AccountDetail through its toString.
        binding.spinnerAccount.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, accounts));
        // Selects the account held in the request; with no match the spinner keeps its first
        // entry.
        for (int i = 0; i < accounts.size(); i++) {
            if (accounts.get(i).getAccountNumber().equals(sendMoneyRequestParam.getAccountNumber())) {
                binding.spinnerAccount.setSelection(i);
            }
        }
    }

    @Override
    public void setUpRemitPayType(HashMap<String, String> payTypes) {
        payTypeCodes.clear();
        payTypeTitles.clear();
        if (payTypes != null) {
            // Follows the HashMap's unspecified iteration order, but codes and titles stay aligned
            // because both are added in the same pass.
            for (Map.Entry<String, String> payType : payTypes.entrySet()) {
                payTypeCodes.add(payType.getKey());
                payTypeTitles.add(payType.getValue());
            }
        }
        binding.spinnerPaymentType.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, payTypeTitles));
        // indexOf gives -1 for a missing or unknown code, and the spinner then keeps position 0.
        int selected = payTypeCodes.indexOf(sendMoneyRequestParam.getPaymentType());
        if (selected >= 0) {
            binding.spinnerPaymentType.setSelection(selected);
        }
    }

    @Override
    public void setUpCharge(RemittanceChargeDetail remittanceChargeDetail) {
        // An answer for an amount typed before the current one is dropped.
        try {
            // Example: with 500 typed, an answer for 50 from an earlier keystroke is dropped,
            // while 500 and 500.00 compare equal as doubles.
            if (Double.parseDouble(remittanceChargeDetail.getAmount()) != Double.parseDouble(binding.etAmount.getText().toString())) {
                return;
            }
        } catch (NumberFormatException e) {
            // An amount that does not parse on either side, including an empty field, also drops
            // the answer.
            return;
        }
        chargeDetail = remittanceChargeDetail;
        binding.tvCharge.setText("Charge: NPR " + remittanceChargeDetail.getCharge()
                + "   Total: NPR " + remittanceChargeDetail.getTotalAmount());
    }

    @Override
    public void setPresenter(GeneralRemitContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        // Made only while none is open; hideProgress clears the field so the next call makes a new
        // one.
        if (progressDialog == null) {
            progressDialog = Utility.showCustomDialog((AppCompatActivity) getActivity());
        }
    }

    @Override
    public void hideProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        Utility.showInfoDialog(getActivity(), title, errMsg);
    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        if (showLockScreen) {
            // The expired flag is stored before the notice; once it closes, the host activity
            // opens the lock screen named after this fragment's class.
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            MaterialDialog dialog = Utility.showInfoDialog(getContext(), getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    ((BaseActivity) getActivity()).showLockScreen(GeneralRemitFragment.this.getClass().getSimpleName());
                }
            });
        }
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
    public void clearFields() {

    }

    /**
     * The list callbacks serve the picker screens; this step gets districts and locations back as
     * activity results instead.
     */
    @Override
    public void setUpRemitBankList(ArrayList<RemitBankLisDetail> remitBankList) {

    }

    @Override
    public void setUpAddress(ArrayList<RemitBankLisDetail> locationLisDetails) {

    }

    @Override
    public void setUpDistrict(ArrayList<DistrictListDetails> district) {

    }

    @Override
    public void setLocationList(ArrayList<RemitBankLisDetail> locationList) {

    }
}
