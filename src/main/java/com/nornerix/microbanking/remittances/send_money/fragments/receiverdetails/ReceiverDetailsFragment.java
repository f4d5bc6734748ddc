/*
 * Collects the receiver's details for a send-money request: name, mobile number, account (except
 * for cash payments), address, city, district, branch and remarks. The request arrives as JSON in
 * the fragment arguments and is parsed in onCreate. It is prefilled into the form in onCreateView,
 * then updated by picker results in onActivityResult and by the proceed button once
 * presenter.isValid() passes. The city, district, bank, branch and contact fields are filled by
 * launching picker activities whose request codes onActivityResult dispatches on. Moving back or
 * forward hands the same request object to the listener.
 */
package com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.FragmentReceiverDetailsBinding;
import com.nornerix.microbanking.model.CityDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.remittances.selectCity.SelectCityActivity;
import com.nornerix.microbanking.remittances.send_money.SelectDistrictActivity;
import com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails.branch_selection.SelectBranchActivity;
import com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails.mvp.ReceiverDetailsContract;
import com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails.mvp.ReceiverDetailsPresenter;
import com.nornerix.microbanking.remittances.send_money.listeners.SendMoneyInetractionlistener;
import com.nornerix.microbanking.remittances.send_money.model.DistrictListDetails;
import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;
import com.nornerix.microbanking.remittances.send_money.model.SendMoneyRequestParam;
import com.nornerix.microbanking.utilities.Constant;
import com.nornerix.microbanking.utilities.CustomProgressDialogFragment;
import com.nornerix.microbanking.utilities.Patterns;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.Map;
import java.util.regex.Pattern;

public class ReceiverDetailsFragment extends Fragment implements ReceiverDetailsContract.View {

    /**
     * Inflated in onCreateView; every method below that touches a view relies on it being set
     * first.
     */
    FragmentReceiverDetailsBinding binding;
    /**
     * Used by onViewCreated to set up the views and by the proceed button to validate.
     */
    ReceiverDetailsContract.Presenter presenter;
    TmkSharedPreferences preferences;
    /**
     * Receives the back and next navigation; set through setOnListener or taken from the host
     * activity in onCreate.
     */
    SendMoneyInetractionlistener listener;
    /**
     * Bank chosen under request code 101; only its name is passed on, to the branch picker.
     */
    RemitBankLisDetail remitBankLisDetail;
    /**
     * The request being built, shared with the host through the listener; picker results write
     * into it at once, typed fields only on proceed.
     */
    SendMoneyRequestParam sendMoneyRequestParam;
    /**
     * Each row is keyed "Name" and "Phone", the same keys the adapter in loadcontact maps to the
     * row views.
     */
    ArrayList<Map<String, String>> contactArrayList = new ArrayList<>();
    private SimpleAdapter adapter;
    private CustomProgressDialogFragment progressDialog;
    /**
     * Last district returned under request code 102.
     */
    private DistrictListDetails district;
    CityDetail cityDetail;
    DaoSession daoSession;
    /**
     * Cleared in onCreateView for payment type "c"; the account field is then hidden and isValid
     * skips it.
     */
    private boolean isAccountAvailable = true;

    /**
     * Serialises the request to JSON under the key "data", which onCreate reads back, so the
     * fragment works on a new parsed object and not on the caller's instance.
     */
    public static ReceiverDetailsFragment newInstance(SendMoneyRequestParam sendMoneyRequestParam) {
        ReceiverDetailsFragment fragment = new ReceiverDetailsFragment();
        Bundle args = new Bundle();
        args.putString("data", new Gson().toJson(sendMoneyRequestParam));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Gson rebuilds the request from the "data" string that newInstance stored.
            sendMoneyRequestParam = new Gson().fromJson(getArguments().getString("data"), SendMoneyRequestParam.class);

        }
        // A fragment that the system recreated gets its host back as the listener.
        if (listener == null && getActivity() instanceof SendMoneyInetractionlistener) {
            listener = (SendMoneyInetractionlistener) getActivity();
        }
        // The DAO session comes from the application object and is handed to the presenter below.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // the presenter registers itself through setPresenter
        new ReceiverDetailsPresenter(daoSession, preferences, this, getContext());


    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_receiver_details, container, false);
        // The payment type is compared ignoring case, so "C" also counts. The account number is
        // cleared so that a value carried in from before cannot reach the request.
        if (sendMoneyRequestParam.getPaymentType().equalsIgnoreCase("c")) {
            isAccountAvailable = false;
            sendMoneyRequestParam.setReceiverAccountNumber("");
            binding.lvReceiverAccount.setVisibility(View.GONE);
        }
        // The prefill runs after the cash check, so a hidden account field is filled with the
        // cleared, empty value.
        if (sendMoneyRequestParam != null) {
            setReceiverData(sendMoneyRequestParam);
        }
        // Both permissions are requested with code 1007 each time the view is created. loadcontact
        // runs straight after without waiting for the answer, and onResume loads the contacts
        // again later.
        ActivityCompat.requestPermissions(getActivity(),
                new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS},
                1007);
        // Despite its name, this only makes the district field open the district picker under
        // request code 102.
        setApdapterToPhoneView();
        loadcontact();

        binding.btnPickContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onContactsPicked(view);
            }
        });



        binding.tvBranchName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bank is picked first (101), then one of its branches (104).
                startActivityForResult(new Intent(getActivity(), SelectBranchActivity.class).putExtra("from", "bank"), 101);

            }
        });


        binding.asPrevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request goes back with the target "sender". It carries only values already
                // stored by picker results, because typed fields are copied into it only on
                // proceed.
                listener.onPrevClick("sender", sendMoneyRequestParam);
            }
        });

        binding.asProceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // isValid checks every field and marks each one that fails, so all errors show at
                // once.
                if (presenter.isValid()) {
                    sendMoneyRequestParam.setReceiverName(binding.etReceiverName.getText().toString());
                    // The number is stored as a Long, so leading zeros are lost: "0712" becomes
                    // 712.
                    sendMoneyRequestParam.setReceiverContact(Long.valueOf(binding.etReceiverMobileNumber.getText().toString()));
                    // For cash payments the field is hidden and empty, so "" is stored here.
                    sendMoneyRequestParam.setReceiverAccountNumber(binding.etReceiverAccountNumber.getText().toString());
                    sendMoneyRequestParam.setReceiverAddress(binding.etReceiverAddress.getText().toString());
                    sendMoneyRequestParam.setReceiverCity(binding.etReceiverCity.getText().toString());
                    sendMoneyRequestParam.setDistrict(binding.etReceiverDistrict.getText().toString());
                    sendMoneyRequestParam.setRemarks(binding.etRemarks.getText().toString());
                    // The completed request moves on to the "confirm" step.
                    listener.onNextClick("confirm", sendMoneyRequestParam);
                }

            }
        });


        binding.etReceiverMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence != null) {
                    if (!TextUtils.isEmpty(charSequence.toString())) {
                        // Pattern.matches requires the whole text to match Patterns.MOBILE, not
                        // just a part of it.
                        if (Pattern.matches(Patterns.MOBILE, charSequence.toString())) {
                            binding.tvNumberError.setVisibility(View.INVISIBLE);
                            binding.tvNumberError.setError("");
                        } else {
                            binding.tvNumberError.setVisibility(View.VISIBLE);
                            binding.tvNumberError.setText("Invalid mobile number");
                        }
                    } else {
                        // An emptied field hides the label, so a missing number is reported only
                        // when isValid runs on proceed.
                        binding.tvNumberError.setVisibility(View.INVISIBLE);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.etReceiverCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen city comes back under request code 103.
                startActivityForResult(new Intent(getActivity(), SelectCityActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                        103);

            }
        });

        return binding.getRoot();

    }

    /**
     * Rebuilds the contact suggestions. If Utility.getContactList throws, the list stays the
     * cleared, empty one and the field offers no suggestions. A new adapter is made on each call,
     * from onCreateView and from onResume.
     */
    private void loadcontact() {
        contactArrayList.clear();
        try {
            contactArrayList = Utility.getContactList(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        adapter = new SimpleAdapter(getActivity(), contactArrayList, R.layout.row_autocomplete_view,
                new String[]{"Name", "Phone"}, new int[]{R.id.ccontName, R.id.ccontNo});
        // The mobile field takes an adapter, so typing offers contacts laid out with the name and
        // the number in each row.
        binding.etReceiverMobileNumber.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }


    private void setApdapterToPhoneView() {

        binding.etReceiverDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), SelectDistrictActivity.class), 102);

            }
        });
    }

    /**
     * Fills each field from the request, with "" for any null value. The contact Long is turned
     * into text, so 712 shows as "712". A NullPointerException stops the prefill at that field,
     * and later fields stay empty.
     */
    private void setReceiverData(SendMoneyRequestParam sendMoneyRequestParam) {
        try {
            binding.etReceiverName.setText(sendMoneyRequestParam.getReceiverName() != null ? sendMoneyRequestParam.getReceiverName() : "");
            binding.etReceiverMobileNumber.setText(sendMoneyRequestParam.getReceiverContact() != null ?
                    String.valueOf(sendMoneyRequestParam.getReceiverContact()) : "");
            binding.etReceiverAccountNumber.setText(sendMoneyRequestParam.getReceiverAccountNumber() != null ? sendMoneyRequestParam.getReceiverAccountNumber() : "");
            binding.etReceiverAddress.setText(sendMoneyRequestParam.getReceiverAddress() != null ? sendMoneyRequestParam.getReceiverAddress() : "");
            binding.etReceiverCity.setText(sendMoneyRequestParam.getReceiverCity() != null ? sendMoneyRequestParam.getReceiverCity() : "");
            // The receiver's own district once given, else the payout district of the general step.
            binding.etReceiverDistrict.setText(sendMoneyRequestParam.getDistrict() != null ? sendMoneyRequestParam.getDistrict()
                    : sendMoneyRequestParam.getGeneralDistrictName() != null ? sendMoneyRequestParam.getGeneralDistrictName() : "");
            // The branch field shows the branch id, the same value that request code 104 writes.
            binding.tvBranchName.setText(sendMoneyRequestParam.getBranchId() != null ? sendMoneyRequestParam.getBranchId() : "");
            binding.etRemarks.setText(sendMoneyRequestParam.getRemarks() != null ? sendMoneyRequestParam.getRemarks() : "");
        } catch (NullPointerException ne) {
            ne.printStackTrace();
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so binding is set by the time the presenter sets up the views.
        presenter.initViews();
    }


    /**
     * An explicit listener set here is kept; onCreate falls back to the host activity only while
     * this is still null.
     */
    public void setOnListener(SendMoneyInetractionlistener listener) {
        this.listener = listener;
    }

    @Override
    public void setPresenter(ReceiverDetailsContract.Presenter presenter) {
        this.presenter = presenter;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so a contacts permission granted after the first load can take
        // effect without rebuilding the view.
        loadcontact();
    }

    @Override
    public void showProgress(String title, String msg) {
        // The dialog is built only once; later calls while it shows add no second one.
        if (progressDialog == null) {
            progressDialog = Utility.showCustomDialog((AppCompatActivity) getActivity());
        }
    }

    @Override
    public void hideProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
                // Nulled so that the next showProgress builds a new dialog.
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        // Shows the presenter's error in an information dialog on the host activity.
        Utility.showInfoDialog(getActivity(), title, errMsg);
    }

    @Override
    public void showSuccessSms(String response) {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        // Each watcher below clears its input layout's error on any edit, so an error set by
        // isValid disappears as soon as the user changes that field.
        binding.etReceiverCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                binding.tilReceiverCity.setError("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        binding.etReceiverDistrict.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                binding.tilReceiverDistrict.setError("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        binding.etReceiverMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // This second watcher on the same field runs alongside the one added in
                // onCreateView, after onViewCreated calls presenter.initViews(). Like isValid(), it
                // matches the raw text, so a number with a country prefix is refused in both.
                if (!TextUtils.isEmpty(charSequence.toString())
                        && !validateMobileNumber(charSequence.toString())) {
                    binding.tvNumberError.setVisibility(View.VISIBLE);
                    binding.tvNumberError.setText("Invalid Phone Number");
                } else {
                    // This watcher runs after the one from onCreateView, so for empty or valid
                    // text the label ends GONE rather than INVISIBLE and gives up its layout
                    // space.
                    binding.tvNumberError.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Clears the input layout's own error; the separate number label is handled in
                // onTextChanged above.
                binding.tilReceiverMobileNumber.setError("");


            }
        });
        binding.etReceiverAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                binding.tilReceiverAddress.setError("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        binding.etReceiverName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                binding.tilReceiverName.setError("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        binding.etRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                binding.tilRemarks.setError("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        binding.etReceiverAccountNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                binding.tilReceiverAccountNumber.setError("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        if (showLockScreen) {
            // The expired token is recorded before the dialog shows. The lock screen opens only
            // once the dialog is dismissed, and with showLockScreen false nothing happens.
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(getContext(), getString(R.string.sessionExpired),
                    getString(R.string.sessionExpired_msg));
            // Dismissing the dialog opens the lock screen through the hosting BaseActivity,
            // passing this class's simple name.
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivity) getActivity()).showLockScreen(ReceiverDetailsFragment.this.getClass().getSimpleName());
                }
            });
        }
    }

    @Override
    public void clearFields() {

    }

    @Override
    public boolean isValid() {
        boolean isValid = true;
        // Each failed check sets isValid to false but carries on, so later fields are still
        // checked and marked.
        if (TextUtils.isEmpty(binding.etReceiverName.getText())) {
            isValid = false;
            binding.tilReceiverName.setError("Receiver name required");
        }

        // An empty number gets the same message as a badly formed one.
        if (TextUtils.isEmpty(binding.etReceiverMobileNumber.getText())) {
            isValid = false;
            binding.tvNumberError.setVisibility(View.VISIBLE);
            binding.tvNumberError.setText("Invalid mobile number");

        } else {
            // String.matches needs the whole text to match, just as validateMobileNumber does.
            if (!binding.etReceiverMobileNumber.getText().toString().matches(Patterns.MOBILE)) {
                isValid = false;

                binding.tvNumberError.setVisibility(View.VISIBLE);
                binding.tvNumberError.setText("Invalid mobile number");
            }
        }

        // The account field is required while it shows, that is for every payment type but cash.
        if (isAccountAvailable && TextUtils.isEmpty(binding.etReceiverAccountNumber.getText())) {
            isValid = false;
            binding.tilReceiverAccountNumber.setError("Receiver account required");
        }
        if (TextUtils.isEmpty(binding.etReceiverAddress.getText())) {
            isValid = false;
            binding.tilReceiverAddress.setError("Receiver address is required");
        }
        if (TextUtils.isEmpty(binding.etReceiverCity.getText())) {
            isValid = false;
            binding.tilReceiverCity.setError("Receiver city is required");
        }

        if (TextUtils.isEmpty(binding.etReceiverDistrict.getText())) {
            isValid = false;
            binding.tilReceiverDistrict.setError("Receiver district is required");
        }

        // Remarks are required as well; an empty remarks field alone blocks proceeding.
        if (TextUtils.isEmpty(binding.etRemarks.getText())) {
            isValid = false;
            binding.tilRemarks.setError("Remarks is required");
        }
        return isValid;
    }



    /**
     * Shows the message as a short Toast.
     */
    private void showSnackBar(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }


    public void onContactsPicked(View view) {
        // Logs the permission check result, which is 0 when granted and -1 when denied.
        Log.d("PERMISSION_MANAGER", String.valueOf(ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS)));
        // Picking from phone rows returns a single number, not a whole contact.
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        ((BaseActivity) getActivity()).setGettingResult(true);
        // CONTACT_PICKER_REQUEST picks a phone number, 102 a district and 103 a city; all three
        // are handled in onActivityResult.
        startActivityForResult(contactPickerIntent, Constant.CONTACT_PICKER_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constant.CONTACT_PICKER_REQUEST) {

                if (data != null) {
                    // deleteCountry strips the country prefix before the check and again before
                    // the text is set, so a picked "+" number can pass where the same number typed
                    // in would not.
                    String phoneNo = Utility.contactPicked(data, getActivity());

                    if (validateMobileNumber(Utility.deleteCountry(phoneNo))) {
                        binding.etReceiverMobileNumber.setText(Utility.deleteCountry(phoneNo));
                    } else {
                        // On an invalid pick the field is emptied, so any earlier number does not
                        // stay in place.
                        binding.etReceiverMobileNumber.setText("");

                        Utility.showInfoDialog(getContext(), "", "Please Select Valid Number" );
                    }
                }
            }
             else if (requestCode == 102) {
                if (data != null) {
                    if (data.getStringExtra("district") != null) {
                        // The district name is written to the field and to both district and
                        // locationName in the request.
                        district = new Gson().fromJson(data.getStringExtra("district"), DistrictListDetails.class);
                        binding.etReceiverDistrict.setText(district.getDistrictName());
                        sendMoneyRequestParam.setDistrict(district.getDistrictName());
                        sendMoneyRequestParam.setLocationName(district.getDistrictName());
                    }
                }
            } else if (requestCode == 101) {
                if (data != null && data.getStringExtra("bank") != null) {
                    // Only the bank's name goes to the branch picker, opened with "from" set to
                    // "branch"; its result returns under 104.
                    remitBankLisDetail = new Gson().fromJson(data.getStringExtra("bank"), RemitBankLisDetail.class);
                    startActivityForResult(new Intent(getActivity(), SelectBranchActivity.class).putExtra("from", "branch")
                            .putExtra("bankName", remitBankLisDetail.getName()), 104);
                }
            } else if (requestCode == 104) {
                if (data != null && data.getStringExtra("branch") != null) {
                    RemitBankLisDetail branch = new Gson().fromJson(data.getStringExtra("branch"), RemitBankLisDetail.class);
                    // Only the branch id is kept; the chosen bank is not written into the request.
                    binding.tvBranchName.setText(branch.getId());
                    sendMoneyRequestParam.setBranchId(branch.getId());
                }
            } else if (requestCode == 103) {
                if (data != null) {
                    if (data.getStringExtra("cities") != null) {
                        // Checked for null after parsing, since Gson can return null, for example
                        // for the JSON text "null".
                        cityDetail = new Gson().fromJson(data.getStringExtra("cities"), CityDetail.class);
                        if (cityDetail != null) {
                            binding.etReceiverCity.setText(cityDetail.getName());
                            sendMoneyRequestParam.setReceiverCity(cityDetail.getName());

                        }
                    }
                }
            }
        }
    }

    /**
     * Compiles Patterns.MOBILE on each call and needs the whole string to match; used by the
     * second watcher and by the contact picker result.
     */
    private Boolean validateMobileNumber(String phone) {

        return Pattern.compile(Patterns.MOBILE).matcher(phone).matches();
    }

}
