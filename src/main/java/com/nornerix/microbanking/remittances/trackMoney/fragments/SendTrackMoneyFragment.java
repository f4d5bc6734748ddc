/*
 * Lists the user's sent remittances in a spinner and shows the status of the one picked. onCreate
 * builds a TrackMoneyPresenter, whose constructor hands itself back through setPresenter, so the
 * presenter is set before onViewCreated asks it for the payment list. The list comes back through
 * setUpRemittancePayment, which fills the spinner behind a "Select" placeholder. Choosing a real
 * entry asks the presenter for that transaction's status, which returns through
 * setUpRemittancePaymentStatus and fills the status card. Progress, error and expired-session
 * callbacks reach the fragment through the same view contract.
 */
package com.nornerix.microbanking.remittances.trackMoney.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.FragmentSendTrackMoneyBinding;
import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.remittances.trackMoney.adapter.SendTrackMoneyAdapter;
import com.nornerix.microbanking.remittances.trackMoney.mvp.TrackMoneyContract;
import com.nornerix.microbanking.remittances.trackMoney.mvp.TrackMoneyPresenter;
import com.nornerix.microbanking.remittances.trackMoney.pojo.RemittanceStatusPayDetails;
import com.nornerix.microbanking.remittances.trackMoney.pojo.TrackMoneyDetails;
import com.nornerix.microbanking.utilities.CustomProgressDialogFragment;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;
import java.util.List;

public class SendTrackMoneyFragment extends Fragment implements TrackMoneyContract.View {

    private DaoSession daoSession;
    private TmkSharedPreferences preferences;
    private TrackMoneyContract.Presenter presenter;
    private CustomProgressDialogFragment progressDialog;
    FragmentSendTrackMoneyBinding binding;

    public SendTrackMoneyFragment() {
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session must be fetched before the presenter is built below, because the presenter
        // passes it to its model, which reads the stored token from it.
        daoSession = ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession();
        preferences = new TmkSharedPreferences(getContext());

        //create presenter
        new TrackMoneyPresenter(getContext(), this, daoSession);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_send_track_money, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onCreate has already run at this point, so the presenter is set. The list arrives later,
        // asynchronously, through setUpRemittancePayment.
        presenter.getRemittancePayment();
    }

    /**
     * This list backs the spinner, and index 0 is always the placeholder. That way a spinner
     * position is also a list index.
     */
    private final List<TrackMoneyDetails> trackMoneyDetails = new ArrayList<>();

    @Override
    public void setUpRemittancePayment(ArrayList<TrackMoneyDetails> object) {

        // An empty result swaps the list area for the error panel but does not return, so the
        // spinner still gets the placeholder alone. A null list would throw on size().
        if (object.size() <= 0) {
            binding.lvAgent.setVisibility(View.GONE);
            binding.lvError.setVisibility(View.VISIBLE);
            binding.tvError.setText("You don't have any transaction Status..");
        }

        // Clearing first keeps a repeated callback from appending duplicate entries after the old
        // ones.
        trackMoneyDetails.clear();
        trackMoneyDetails.add(new TrackMoneyDetails(-1L, "Select"));
        for (TrackMoneyDetails trackMoneyDetail : object) {
            trackMoneyDetails.add(trackMoneyDetail);
        }

        // A new adapter is built on every call, holding the placeholder plus the fetched entries
        // in their received order.
        SendTrackMoneyAdapter sendTrackMoneyAdapter = new SendTrackMoneyAdapter(trackMoneyDetails, getContext());
        binding.spinnerTransactionIdentifier.setAdapter(sendTrackMoneyAdapter);

        // Spinners fire onItemSelected for the initial selection too; the placeholder at position
        // 0 only hides the status card and sends no request.
        binding.spinnerTransactionIdentifier.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!TextUtils.isEmpty(parent.toString())) {
                    // The card is hidden before any new request so the previous transaction's
                    // status is not shown while the next one loads.
                    binding.cardStatus.setVisibility(View.GONE);
                    int pos = binding.spinnerTransactionIdentifier.getSelectedItemPosition();
                    // Example: the placeholder plus three fetched entries give positions 0 to 3.
                    // Picking position 2 reads trackMoneyDetails.get(2), the second fetched entry,
                    // and requests status for its transaction identifier.
                    if (pos > 0) {
                        TrackMoneyDetails trackMoneyDetail = trackMoneyDetails.get(pos);
                        String selectedTranId = trackMoneyDetail.getTransactionIdentifier();
                        setUpPaymentStatus(selectedTranId);
                    } else {
                        binding.cardStatus.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    @Override
    public void setUpRemittancePaymentStatus(RemittanceStatusPayDetails remittancePaymentStatus) {

        // A null status leaves the card hidden, as the selection listener already hid it.
        if (remittancePaymentStatus != null) {
            populatedStatus(remittancePaymentStatus);
        }
    }

    private void populatedStatus(RemittanceStatusPayDetails remittancePaymentStatus) {

        // Each field falls back to an empty string when null, so no text view keeps a value from
        // an earlier transaction.
        binding.cardStatus.setVisibility(View.VISIBLE);

        binding.tvStatus.setText(remittancePaymentStatus.getStatus() != null ? remittancePaymentStatus.getStatus() : "");
        binding.tvResponse.setText(remittancePaymentStatus.getResponse() != null ? remittancePaymentStatus.getResponse() : "");
        binding.tvMessage.setText(remittancePaymentStatus.getMessage() != null ? remittancePaymentStatus.getMessage() : "");
        binding.tvPinNo.setText(remittancePaymentStatus.getPinNo() != null ? remittancePaymentStatus.getPinNo() : "");
        binding.tvReferenceId.setText(remittancePaymentStatus.getReferenceID() != null ? remittancePaymentStatus.getReferenceID() : "");
    }

    /**
     * The result returns asynchronously through setUpRemittancePaymentStatus, or through
     * accessTokenFailed if the session has expired.
     */
    private void setUpPaymentStatus(String selectedTranId) {
        presenter.getPaymentStatus(selectedTranId);
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void setPresenter(TrackMoneyContract.Presenter presenter) {
        // This is called from the presenter's constructor. It is the only place the presenter
        // field is set.
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        // Only one dialog is created; a second call while it is showing is ignored.
        if (progressDialog == null) progressDialog = Utility.showCustomDialog((AppCompatActivity) getActivity());
    }


    /**
     * Clearing the field lets the next showProgress create a fresh dialog. The reset is reached
     * only when dismiss does not throw, and any exception is just printed.
     */
    @Override
    public void hideProgress() {
        try {
            if (progressDialog != null) progressDialog.dismiss();
            progressDialog = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The presenter calls this only for failures of the list request. Status-request failures only
     * hide the progress dialog.
     */
    @Override
    public void showErrorMsg(String title, String errMsg) {
        binding.lvAgent.setVisibility(View.GONE);
        binding.lvError.setVisibility(View.VISIBLE);
        binding.tvError.setText(errMsg);
    }

    @Override
    public void showSuccessSms(String response) {

    }

    @Override
    public void clearFields() {

    }

    /**
     * This acts only when showLockScreen is true. It marks the token expired in preferences, shows
     * the session-expired dialog, and once that dialog is dismissed asks the host activity to show
     * the lock screen. The host must be a BaseActivity or the cast fails.
     */
    @Override
    public void accessTokenFailed(boolean showLockScreen) {

        if (showLockScreen) {
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            MaterialDialog materialDialog = Utility.showInfoDialog(getContext(), getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    ((BaseActivity) getActivity()).showLockScreen(SendTrackMoneyFragment.this.getClass().getSimpleName());
                }
            });
        }
    }
}
