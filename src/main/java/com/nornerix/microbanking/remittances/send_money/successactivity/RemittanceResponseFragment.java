/*
 * Displays the outcome of a finished payment and lets the user save it, set a reminder or download
 * a receipt PDF. getInstance wraps a CommonResponseDetails in the arguments with Parceler, and
 * onCreate unwraps it, reads the customer id and creates a PaymentResponsePresenter. onCreateView
 * and onViewCreated bind the details, the detail rows and the click handlers. Save and reminder
 * actions build a SavePaymentParam from the details plus the typed title and hand it to the
 * presenter. The PDF action either asks the presenter for a download URL or downloads a URL
 * already in the details, and presenter results come back through the View methods below.
 */
package com.nornerix.microbanking.remittances.send_money.successactivity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.ConfirmDialog.ConfirmDataAdapter;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.bankingTab.statement.FullStatement.PDFDownloader.FileDownloader;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.FragmentResponseNewBinding;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.reminder.SetReminderFragmentNew;
import com.nornerix.microbanking.response.mvp.PaymentResponseContract;
import com.nornerix.microbanking.response.mvp.PaymentResponsePresenter;
import com.nornerix.microbanking.response.pojo.CommonResponseDetails;
import com.nornerix.microbanking.response.pojo.savePayment.SavePaymentData;
import com.nornerix.microbanking.response.pojo.savePayment.SavePaymentParam;
import com.nornerix.microbanking.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.microbanking.utilities.CustomProgressDialogFragment;
import com.nornerix.microbanking.utilities.RequestPermissionHandler;
import com.nornerix.microbanking.utilities.Utility;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import org.parceler.Parcels;

public class RemittanceResponseFragment extends Fragment implements PaymentResponseContract.View {
    /**
     * The same key is used by getInstance and onCreate, which is how the details reach the
     * fragment.
     */
    private static final String DATA = "data";
    FragmentResponseNewBinding binding;
    private PaymentResponseContract.Presenter presenter;
    CommonResponseDetails commonResponseDetails;
    private CustomProgressDialogFragment progressDialog;
    ConfirmDataAdapter confirmDataAdapter;
    DaoSession daoSession;
    /**
     * Starts empty so the saved payment data gets an empty customer id rather than null when the
     * details lack one.
     */
    private String customerId="";
    TmkSharedPreferences preferences;
    /**
     * onCreateView reads commonResponseDetails without a null check, and it is filled only from
     * these arguments, so create the fragment through this factory. Parcels.wrap makes the plain
     * object storable in the Bundle, so it is restored when the fragment is recreated.
     */
    public static RemittanceResponseFragment getInstance(CommonResponseDetails commonResponseDetails) {
        RemittanceResponseFragment fragment = new RemittanceResponseFragment();
        Bundle args = new Bundle();
        args.putParcelable(DATA, Parcels.wrap(commonResponseDetails));
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());
        // The new presenter is not stored here. The presenter field is filled only when
        // setPresenter is called, and the click handlers below rely on that field.
        new PaymentResponsePresenter(this, daoSession, preferences, getContext());
        Bundle bundle = getArguments();
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable(DATA);
            commonResponseDetails = Parcels.unwrap(parcelable);
            // Guards the customer id lookup: if the arguments held no details, the exception is
            // printed and customerId keeps its empty default.
            try{
                if(commonResponseDetails.getmCustomerId()!=null){
                    customerId=commonResponseDetails.getmCustomerId();
                }
            }catch (Exception e){
                e.printStackTrace();

            }

        }

    }
    /**
     * The cast requires the detail map to be a LinkedHashMap, otherwise it throws
     * ClassCastException; its insertion order decides the order of the rows.
     */
    private void loadRecyclerView(Map<String, String> detailMap) {
        binding.lvDetails.setVisibility(View.VISIBLE);
        confirmDataAdapter = new ConfirmDataAdapter(((LinkedHashMap<String, String>)detailMap), getContext());
        binding.rvDetails.setHasFixedSize(true);
        binding.rvDetails.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        binding.rvDetails.setAdapter(confirmDataAdapter);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_response_new, container, false);
        View rootView = binding.getRoot();
        // The save-payment section starts hidden and is shown only while the switch is on, through
        // savePaymentData.
        binding.savePayment.setVisibility(View.GONE);
       /*  Save Payment to set reminder click*/
        binding.lvSetReminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A reminder needs a non-empty save title. With an empty one the dialog is not
                // opened and the field shows an error.
                if (!TextUtils.isEmpty(binding.savePaymentName.getText().toString())) {
                    final SetReminderFragmentNew dialog = SetReminderFragmentNew.newInstance();
                    dialog.setonSetReminderListener(new SetReminderFragmentNew.onSetReminderListener() {
                        @Override
                        public void onSubmitClick(String frequency, String mDate, String mTime) {

                            // The reminder start is assembled as ISO-8601 local time with a fixed
                            // +05:45 offset, e.g. "2024-01-31" and "09:30" give
                            // "2024-01-31T09:30:00+0545".
                            String dtStart = mDate + "T" + mTime + ":00+0545";
                            // Builds the save request with the frequency chosen in the dialog and
                            // the assembled start time. The payment data holds the same fields the
                            // DONE button sends.
                            presenter.savePayment(new SavePaymentParam(frequency,commonResponseDetails.getServiceInfoType(),commonResponseDetails.getAssociatedId(),

                                    dtStart, new SavePaymentData(commonResponseDetails.getServiceTo(),
                                    binding.savePaymentName.getText().toString(),
                                    commonResponseDetails.getServiceIcon().toString(),
                                    commonResponseDetails.getServiceName(),
                                    commonResponseDetails.getmAmount(),
                                    commonResponseDetails.getStatus(),
                                    commonResponseDetails.getMessage(), customerId)));
                        }

                        @Override
                        public void onCancelClick() {
                            // Cancelling only closes the dialog; dismissAllowingStateLoss avoids
                            // an exception if the state was already saved.
                            dialog.dismissAllowingStateLoss();
                        }
                    });

                    dialog.show(getChildFragmentManager(), "");
                } else {
                    binding.savePaymentName.setError("invalid");
                }
            }
        });
        binding.btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the switch on, DONE saves the payment with frequency "None" and no start
                // time, and this handler does not navigate away.
                if(binding.savePaymentSwitch.isChecked()){
                    if(!TextUtils.isEmpty(binding.savePaymentName.getText().toString())){
                        presenter.savePayment(new SavePaymentParam("None",commonResponseDetails.getServiceInfoType(),commonResponseDetails.getAssociatedId(),
                                new SavePaymentData(commonResponseDetails.getServiceTo(),
                                        binding.savePaymentName.getText().toString(),
                                        commonResponseDetails.getServiceIcon().toString(),
                                        commonResponseDetails.getServiceName(),
                                        commonResponseDetails.getmAmount(),
                                        commonResponseDetails.getStatus(),
                                        commonResponseDetails.getMessage(), customerId)));
                    }else{
                        binding.savePaymentName.setError("Save payment title required");
                    }
                }else{
                    // With the switch off, the app returns to MainActivity, reusing an instance
                    // already on top. finishAffinity closes this activity and those below it in
                    // the task that share its affinity.
                    startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    getActivity().finishAffinity();
                }

            }
        });

        // Rows are added only for a non-empty detail map; otherwise lvDetails keeps its layout
        // visibility.
        if (commonResponseDetails.getDetailMap() != null &&
                commonResponseDetails.getDetailMap().size() > 0) {
            loadRecyclerView(commonResponseDetails.getDetailMap());
        }

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When no details were passed, every binding here is skipped and the layout defaults stay.
        if (commonResponseDetails != null) {
            binding.savePaymentSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    savePaymentData(isChecked);
                }
            });
            binding.ivImage.setImageURI(commonResponseDetails.getServiceIcon());
            binding.tvContent.setText(commonResponseDetails.getMessage());
            binding.transactionName.setText("");

            if (commonResponseDetails.getStatus() != null) {
                // Only this exact status code, ignoring case, is shown as Completed in green; any
                // other status, or none, leaves the text empty.
                if (commonResponseDetails.getStatus().equalsIgnoreCase("M0000")) {
                    binding.transactionStatus.setTextColor(getResources().getColor(R.color.colorGreen));
                    binding.transactionStatus.setText("Completed");
                } else {
                    binding.transactionStatus.setText("");
                }

            }else{
                binding.transactionStatus.setText("");
            }
            binding.transactionDate.setText("");

            binding.layoutPdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // There are two download paths. With a transaction identifier, the presenter
                    // is asked for the PDF once permissions are granted and answers through
                    // onShowSucessPdf. Without one, the airline PDF URL from the details is
                    // downloaded directly.
                    if (commonResponseDetails.getTransactionIdentifier()!=null) {
                        RequestPermissionHandler requestPermissionHandler = new RequestPermissionHandler();
                        requestPermissionHandler.requestPermission(getActivity(), new String[]{
                                Manifest.permission.CAMERA,

                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        }, 123, new RequestPermissionHandler.RequestPermissionListener() {
                            @Override
                            public void onSuccess() {
                                if (commonResponseDetails.getTransactionIdentifier() != null) {
                                    presenter.getPdf(commonResponseDetails.getTransactionIdentifier());
                                } else {
                                    showErrorMsg("Error", "Sorry , Unable to download the pdf");
                                }

                            }

                            @Override
                            public void onFailed() {
                                showErrorMsg("", "request permission failed");
                            }
                        });
                    }else{
                        if (commonResponseDetails.getAirlinesPdfUrl()!=null) {

                            // Installs a VM policy built from a fresh builder, replacing any VM
                            // policy set for the process, before the file is downloaded and
                            // opened.
                            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                            StrictMode.setVmPolicy(builder.build());
                            String myPdfUrl = commonResponseDetails.getAirlinesPdfUrl();
                            // The details hold a path relative to the server, so BASE_URL is
                            // prefixed as plain string concatenation, e.g. "pdf/ticket.pdf"
                            // becomes BASE_URL + "pdf/ticket.pdf".
                            String uri = NetworkUtil.BASE_URL+myPdfUrl;

                            try {
                                // Below API 18 nothing is downloaded and no message appears.
                                if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                    builder.detectFileUriExposure();
                                    // The transaction identifier is null in this branch, so the
                                    // file name is the service name, or empty, followed by the
                                    // current time in milliseconds: "Flight" and 1700000000000
                                    // give "Flight1700000000000".
                                    FileDownloader.downloadAndOpenPDF(getContext(), uri,
                                            "" +(commonResponseDetails.getServiceName()!=null ?commonResponseDetails.getServiceName():"")+  (commonResponseDetails.getTransactionIdentifier()!=null?commonResponseDetails.getTransactionIdentifier():
                                                    "" + Calendar.getInstance().getTimeInMillis()));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showErrorMsg("Error", "Sorry , Unable to download the pdf");
                            }
                        }else{
                            // There is neither a transaction identifier nor a PDF URL, so only a
                            // short toast appears.
                            Toast.makeText(getActivity(), "sorry we can't processed", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });
        }
    }

    /**
     * Keeps the button label in step with the switch, so the user sees whether DONE will also
     * save.
     */
    private void savePaymentData(Boolean isChecked) {
        if (isChecked) {
            binding.savePayment.setVisibility(View.VISIBLE);
            binding.btnDone.setText("SAVE PAYMENT AND DONE");
        } else {
            binding.btnDone.setText("DONE");
            binding.savePayment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShowSucessPdf(DownloadPdfResponseModel object) {


        // The server returns a relative URL; prefixing BASE_URL gives the address passed to
        // downloadPdf.
        downloadPdf( NetworkUtil.BASE_URL+object.getDetail().getURL());

    }

    @Override
    public void setPresenter(@NonNull PaymentResponseContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * The first call keeps the dialog returned by Utility.showCustomDialog. Later calls show that
     * same instance again through the child fragment manager. Exceptions are printed and ignored.
     */
    @Override
    public void showProgress(String title, String msg) {
        try {
            if (progressDialog == null) {
                progressDialog = Utility.showCustomDialog((AppCompatActivity) getActivity());


            } else {
                progressDialog.show(getChildFragmentManager(), "");

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same download steps as the airline branch, but the file name uses the
     * transaction identifier when present: service "Remit" and identifier "TX42" give "RemitTX42".
     */
    private void downloadPdf(String url) {


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        try {
            if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR2) {
                builder.detectFileUriExposure();
                FileDownloader.downloadAndOpenPDF(getContext(), url,
                        "" +(commonResponseDetails.getServiceName()!=null ?commonResponseDetails.getServiceName():"")+  (commonResponseDetails.getTransactionIdentifier()!=null?commonResponseDetails.getTransactionIdentifier():
                                "" + Calendar.getInstance().getTimeInMillis()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorMsg("Error", "Sorry , Unable to download the pdf");
        }
    }


    @Override
    public void hideProgress() {
        try {
            // Does nothing if showProgress never ran, since the dialog is first obtained there.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showErrorMsg(String title, String errMsg) {
        // Shows presenter errors as well as local permission and download failures.
        Utility.showInfoDialog(getActivity(), title, errMsg);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    /**
     * Dismissing the success dialog also finishes the hosting activity.
     */
    @Override
    public void showSuccessSms(String response) {
        MaterialDialog dialog = Utility.showInfoDialog(getActivity(), "Success!!",
                response);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                getActivity().finish();

            }
        });

    }



    @Override
    public void accessTokenFailed(boolean hasExpired) {
        // Only an expired token is handled: the flag is stored in preferences and, once the
        // session dialog is dismissed, the hosting BaseActivity shows its lock screen tagged with
        // this fragment's simple class name. A false value does nothing.
        if (hasExpired) {
            preferences.setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(getContext(), getString(R.string.sessionExpired),
                    getString(R.string.sessionExpired_msg));
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivity) getActivity()).showLockScreen(RemittanceResponseFragment.this.getClass().getSimpleName());
                }
            });
        }


    }
    @Override
    public void clearFields() {

    }
}
