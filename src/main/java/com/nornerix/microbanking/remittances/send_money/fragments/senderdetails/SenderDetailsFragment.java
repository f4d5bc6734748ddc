/*
 * Collects the sender's name, phone number, ID type and number, address and city as one step of a
 * multi-step send-money form. The request object arrives as JSON in the arguments, is parsed in
 * onCreate, and is used to pre-fill the fields when the view is built. A presenter created in
 * onCreate is driven from onViewCreated, and profile details it delivers back overwrite the
 * fields. The phone number can come from typed text, a contact suggestion or the system contact
 * picker, and each of these is stripped of its country prefix and checked against mobile and
 * landline patterns. Proceed copies the fields into the same request object only after isValid
 * passes, then hands it to the listener.
 */
package com.nornerix.microbanking.remittances.send_money.fragments.senderdetails;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.FragmentSenderDetailsBinding;
import com.nornerix.microbanking.model.AccountDetail;
import com.nornerix.microbanking.model.CityDetail;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.profile.model.Details;
import com.nornerix.microbanking.remittances.selectCity.SelectCityActivity;
import com.nornerix.microbanking.remittances.send_money.fragments.senderdetails.mvp.SenderDetailsContract;
import com.nornerix.microbanking.remittances.send_money.fragments.senderdetails.mvp.SenderDetailsPresenter;
import com.nornerix.microbanking.remittances.send_money.listeners.SendMoneyInetractionlistener;
import com.nornerix.microbanking.remittances.send_money.model.SendMoneyRequestParam;
import com.nornerix.microbanking.utilities.Patterns;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class SenderDetailsFragment extends Fragment implements SenderDetailsContract.View,
        AdapterView.OnItemSelectedListener {

    /**
     * The two request codes differ so onActivityResult can tell a contact pick from a city pick.
     */
    private static final int SELECT_CONTACT_REQUEST_CODE = 7777;
    private static final int SELECT_CITY_REQUEST_CODE = 7778;

    private SimpleAdapter adapter;
    FragmentSenderDetailsBinding fragmentSenderDetailsBinding;

    SendMoneyRequestParam sendMoneyRequestParam;
    SenderDetailsContract.Presenter presenter;
    SendMoneyInetractionlistener listener;
    DaoSession daoSession;
    AccountDetail accountDetail;
    TmkSharedPreferences preferences;
    ArrayList<AccountDetail> accountDetailArrayList = new ArrayList<>();

    /**
     * Insertion-ordered map, so any later iteration follows the order entries were put in.
     */
    Map<String,String> citizenIdTypeMap = new LinkedHashMap<>();

    CityDetail cityDetail;

    /**
     * Each entry is one contact with "Name" and "Phone" keys, the shape the SimpleAdapter below
     * binds by key.
     */
    ArrayList<Map<String, String>> contactArrayList = new ArrayList<>();

    public SenderDetailsFragment() {

    }

    /**
     * Factory that carries the request as a Gson JSON string under "data". The fragment therefore
     * works on a parsed copy, not the caller's instance, and the host gets the edited copy back
     * through the listener callbacks.
     */
    public static SenderDetailsFragment newInstance(SendMoneyRequestParam sendMoneyRequestParam) {
        SenderDetailsFragment senderDetailsFragment = new SenderDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", new Gson().toJson(sendMoneyRequestParam));
        senderDetailsFragment.setArguments(bundle);
        return senderDetailsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the request stays null, and onCreateView then skips pre-filling
            // the fields.
            sendMoneyRequestParam = new Gson()
                    .fromJson(getArguments().getString("data"), SendMoneyRequestParam.class);
        }
        // A fragment that the system recreated gets its host back as the listener.
        if (listener == null && getActivity() instanceof SendMoneyInetractionlistener) {
            listener = (SendMoneyInetractionlistener) getActivity();
        }

        // Assumes the application object is a MoboScanApplication; the DAO session and preferences
        // are handed to the presenter on the next line.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // The presenter registers itself with this view through setPresenter
        new SenderDetailsPresenter(daoSession, preferences, this,getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        fragmentSenderDetailsBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_sender_details, container, false);

        if (sendMoneyRequestParam != null) {
            // Restores values already in the request, for example after returning from a later
            // step; null fields are left untouched.
            setSenderDetails(sendMoneyRequestParam);
        }

        setApdapterToPhoneView();

        fragmentSenderDetailsBinding.btnPickContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onContactsPicked(v);
            }
        });

        fragmentSenderDetailsBinding.asPrevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back to the "general" step with the request as it stood, without copying
                // the current field values into it.
                listener.onPrevClick("general", sendMoneyRequestParam);
            }
        });

        fragmentSenderDetailsBinding.asProceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On failure isValid has already set the error messages and nothing is copied, so
                // the user stays on this step.
                if (isValid()) {
                    sendMoneyRequestParam.setSenderName(
                            fragmentSenderDetailsBinding.etSenderName.getText().toString());
                    // The number is kept as text without the country prefix, spaces or dashes,
                    // so a leading zero stays.
                    sendMoneyRequestParam.setSenderContact(
                            Utility.deleteCountry(fragmentSenderDetailsBinding.etMobileNumber.getText().toString()));
                    sendMoneyRequestParam.setSenderIdNo(
                            fragmentSenderDetailsBinding.etSenderId.getText().toString());
                    sendMoneyRequestParam.setSenderAddress(
                            fragmentSenderDetailsBinding.etSenderAddress.getText().toString());
                    sendMoneyRequestParam.setSenderCity(
                            fragmentSenderDetailsBinding.etSenderCity.getText().toString());
                    // The ID type is taken from the text shown in the ID type field, not from a
                    // selected item position.
                    sendMoneyRequestParam.setSenderIdType(
                            fragmentSenderDetailsBinding.spinnerSenderIdType.getText().toString()
                    );
                    // Moves on to the "receiver" step with the request now carrying all six sender
                    // fields.
                    listener.onNextClick("receiver", sendMoneyRequestParam);
                }
            }
        });
        return fragmentSenderDetailsBinding.getRoot();
    }

    private void setApdapterToPhoneView() {
        try {
            // If reading contacts throws, the list keeps its earlier value, at first the empty
            // list from the field initializer, so the field simply offers no suggestions.
            contactArrayList = Utility.getContactList(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Binds each map's "Name" and "Phone" values to the ccontName and ccontNo views of one
        // suggestion row.
        adapter = new SimpleAdapter(getActivity(), contactArrayList, R.layout.row_autocomplete_view, new String[]{"Name", "Phone"}, new int[]{R.id.ccontName, R.id.ccontNo});


        fragmentSenderDetailsBinding.etMobileNumber.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        fragmentSenderDetailsBinding.etMobileNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The adapter's items are the maps from contactArrayList, which is why this cast
                // holds.
                Map<String, String> selected = (Map<String, String>) parent.getItemAtPosition(position);
                String goodOrBad = selected.get("Phone");

                String phoneNumebr = Utility.deleteCountry(goodOrBad);

                // A valid stripped number replaces the text; an invalid one clears the field and
                // shows a dialog, so the field never keeps a number that failed both patterns.
                if (validatePhoneNumber(phoneNumebr)) {
                    fragmentSenderDetailsBinding.etMobileNumber.setText(Utility.deleteCountry(goodOrBad));
                } else {
                    fragmentSenderDetailsBinding.etMobileNumber.setText("");
                    Utility.showInfoDialog(getContext(), "", "Please Select Valid Number");
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreate because the presenter works on views that exist only
        // after onCreateView returns.
        presenter.initViews();
        // When the fetch succeeds, onAccountDetailsFetchSuccess fills the fields and overwrites
        // what setSenderDetails restored from the request.
        presenter.getCustomerDetails();
    }

    /**
     * Writes only non-null request values, so a partly filled request leaves the remaining fields
     * at their layout defaults.
     */
    private void setSenderDetails(SendMoneyRequestParam sendMoneyRequestParam) {

        if (sendMoneyRequestParam.getSenderName() != null)
            fragmentSenderDetailsBinding.etSenderName.setText(sendMoneyRequestParam.getSenderName());


        if (sendMoneyRequestParam.getSenderAddress() != null)
            fragmentSenderDetailsBinding.etSenderAddress.setText(sendMoneyRequestParam.getSenderAddress());

        if (sendMoneyRequestParam.getSenderContact() != null)
            fragmentSenderDetailsBinding.etMobileNumber.setText(String.valueOf(sendMoneyRequestParam.getSenderContact()));


        if (sendMoneyRequestParam.getSenderIdType() != null)
            fragmentSenderDetailsBinding.spinnerSenderIdType.setText(
                    sendMoneyRequestParam.getSenderIdType() != null
                            ? sendMoneyRequestParam.getSenderIdType() : "");


        if (sendMoneyRequestParam.getSenderIdNo() != null)
            fragmentSenderDetailsBinding.etSenderId.setText(
                    sendMoneyRequestParam.getSenderIdNo() != null
                            ? sendMoneyRequestParam.getSenderIdNo() : ""
            );

        if (sendMoneyRequestParam.getSenderCity() != null)
            fragmentSenderDetailsBinding.etSenderCity.setText(sendMoneyRequestParam.getSenderCity());

    }

    /**
     * Lets the host supply the listener before onCreate runs; onCreate falls back to the host
     * activity only while this is still null.
     */
    public void setOnListener(SendMoneyInetractionlistener listener) {
        this.listener = listener;
    }


    @Override
    public void setPresenter(SenderDetailsContract.Presenter presenter) {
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

    /**
     * Each watcher clears its field's error as soon as the text changes, so a message set by
     * isValid disappears while the user corrects the field.
     */
    @Override
    public void initViews() {

        fragmentSenderDetailsBinding.etSenderCity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragmentSenderDetailsBinding.tilSenderCity.setError("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        fragmentSenderDetailsBinding.etSenderId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragmentSenderDetailsBinding.tilSenderId.setError("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        fragmentSenderDetailsBinding.etMobileNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The phone number uses a separate error TextView instead of a layout error, so it
                // is hidden rather than cleared.
                fragmentSenderDetailsBinding.tvNumberError.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        fragmentSenderDetailsBinding.etSenderAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragmentSenderDetailsBinding.tilSenderAddress.setError("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        fragmentSenderDetailsBinding.etSenderName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragmentSenderDetailsBinding.tilSenderName.setError("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Tapping the city field opens the city picker, and the chosen city is filled in by
        // onActivityResult under SELECT_CITY_REQUEST_CODE.
        fragmentSenderDetailsBinding.etSenderCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(),
                        SelectCityActivity.class),SELECT_CITY_REQUEST_CODE);
            }
        });

    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // When showLockScreen is false the callback does nothing.
        if (showLockScreen) {
            // Marks the token as expired in preferences before telling the user, so the flag is
            // set even if the dialog is never dismissed.
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            MaterialDialog dialog = Utility.showInfoDialog(getContext(), "Session Expired", "Your session has expired. Please login again to continue.");
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        ((BaseActivity) getActivity()).showLockScreen(SenderDetailsFragment.this.getClass().getSimpleName());
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void clearFields() {

    }

    /**
     * Every check runs without an early return, so all empty fields get their messages at once.
     * For example, with an empty name and an empty city, both layouts show errors and the result
     * is false.
     */
    @Override
    public boolean isValid() {
        boolean isValid = true;


        if (TextUtils.isEmpty(fragmentSenderDetailsBinding.etSenderName.getText())) {
            isValid = false;
            fragmentSenderDetailsBinding.tilSenderName.setError("Sender name required");
        }

        if (TextUtils.isEmpty(fragmentSenderDetailsBinding.etMobileNumber.getText())) {
            isValid = false;
            fragmentSenderDetailsBinding.tvNumberError.setVisibility(View.VISIBLE);
            fragmentSenderDetailsBinding.tvNumberError.setText("Sender contact number required");
        }

        // An empty ID type only sets the KYC message on the ID number layout; it does not change
        // the result itself.
        if (TextUtils.isEmpty(fragmentSenderDetailsBinding.spinnerSenderIdType.getText().toString())) {
            fragmentSenderDetailsBinding.tilSenderId.setError("Please verify your KYC before proceeding");
        }

        if (TextUtils.isEmpty(fragmentSenderDetailsBinding.etSenderId.getText())) {
            isValid = false;
            // Uses the same KYC text as the ID type check, so both cases show one message on the
            // ID number layout.
            fragmentSenderDetailsBinding.tilSenderId.setError("Please verify your KYC before proceeding");
        }


        if (TextUtils.isEmpty(fragmentSenderDetailsBinding.etSenderAddress.getText())) {
            isValid = false;
            fragmentSenderDetailsBinding.tilSenderAddress.setError("Sender Address required");
        }

        if (TextUtils.isEmpty(fragmentSenderDetailsBinding.etSenderCity.getText())) {
            isValid = false;
            fragmentSenderDetailsBinding.tilSenderCity.setError("Sender city required");
        }


        return isValid;
    }

    /**
     * A null details object leaves the fields as they are.
     */
    @Override
    public void onAccountDetailsFetchSuccess(Details details) {
        if (details != null) {
            populateSenderDetails(details);
        }
    }

    @Override
    public void onCitiesFetched(ArrayList<CityDetail> cities) {

    }

    /**
     * Null profile values become empty strings, so each field is cleared rather than left with
     * older text. The mobile number is written as given; the country prefix is stripped only when
     * Proceed is pressed.
     */
    private void populateSenderDetails(Details details) {
        fragmentSenderDetailsBinding.etSenderName.setText(
                details.getFullName() != null ? details.getFullName() : ""
        );
        fragmentSenderDetailsBinding.etMobileNumber.setText(
                details.getMobileNumber() != null ? details.getMobileNumber() : ""
        );
        fragmentSenderDetailsBinding.etSenderAddress.setText(
                details.getAddressOne() != null ? details.getAddressOne() : ""
        );
        fragmentSenderDetailsBinding.etSenderCity.setText(
                details.getCity() != null ? details.getCity() : ""
        );
        fragmentSenderDetailsBinding.spinnerSenderIdType.setText(
                details.getIDType() != null ? details.getIDType() : ""
        );
        fragmentSenderDetailsBinding.etSenderId.setText(
                details.getIDNumber() != null ? details.getIDNumber() : ""
        );
    }


    /**
     * Shows a long-duration snackbar anchored to the root layout.
     */
    private void showSnackBar(String message) {

        Snackbar snackbar = Snackbar
                .make(fragmentSenderDetailsBinding.rootLayout, message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public void onContactsPicked(View v) {
        // ACTION_PICK on the phone content URI lets the user choose a single phone entry rather
        // than a whole contact.
        Intent contactPickerIntent = new Intent(Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI);

        startActivityForResult(contactPickerIntent, SELECT_CONTACT_REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so the fields keep their current values.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_CONTACT_REQUEST_CODE:
                    // Utility.contactPicked turns the returned intent into a number string, which
                    // is then stripped and checked in the same way as a suggestion picked from the
                    // list.
                    String goodOrBad = Utility.contactPicked(data, getActivity());

                    if (validatePhoneNumber(Utility.deleteCountry(goodOrBad))) {
                        fragmentSenderDetailsBinding.etMobileNumber.setText(Utility.deleteCountry(goodOrBad));
                    } else {
                        fragmentSenderDetailsBinding.etMobileNumber.setText("");
                        Utility.showInfoDialog(getContext(), "", "Please Select Valid Number");
                    }
                    break;

                case SELECT_CITY_REQUEST_CODE:
                    // The picked city comes back as JSON under the "cities" extra.
                    if (data != null && data.getStringExtra("cities") != null) {
                        // The parsed city is kept in a field, but only its name is shown in the
                        // form.
                        cityDetail = new Gson().fromJson(data.getStringExtra("cities"),
                                CityDetail.class);
                        fragmentSenderDetailsBinding.etSenderCity.setText(cityDetail.getName());
                    }
                    break;
            }

        }
    }

    // Accepts either a mobile or a landline number
    private Boolean validatePhoneNumber(String phoneNumber) {

        // Both patterns are compiled on every call, and matches() requires the whole stripped
        // number to fit one of them; a number that only contains a valid run of digits is
        // rejected.
        return Pattern.compile(Patterns.MOBILE).matcher(phoneNumber).matches()
                || Pattern.compile(Patterns.NTLANDLINE).matcher(phoneNumber).matches();
    }
}
