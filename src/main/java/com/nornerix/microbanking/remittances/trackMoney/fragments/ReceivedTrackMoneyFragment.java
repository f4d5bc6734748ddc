/*
 * Looks up a remittance's payment status by the transaction identifier the user types, and fills a
 * status card with the answer. The check button validates the field, hides any earlier card and
 * asks the presenter. The presenter then drives the screen through the view callbacks: it wraps
 * the call in showProgress and hideProgress, and it ends in the status card, an error dialog or
 * the session-expired flow. The presenter arrives through setPresenter and the binding is created
 * in onCreateView. The two progress methods share progressDialog, so any callback that touches the
 * binding needs onCreateView to have run first.
 */
package com.nornerix.microbanking.remittances.trackMoney.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.FragmentReceivedTrackMoneyBinding;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.remittances.trackMoney.mvp.TrackMoneyContract;
import com.nornerix.microbanking.remittances.trackMoney.mvp.TrackMoneyPresenter;
import com.nornerix.microbanking.remittances.trackMoney.pojo.RemittanceStatusPayDetails;
import com.nornerix.microbanking.remittances.trackMoney.pojo.TrackMoneyDetails;
import com.nornerix.microbanking.utilities.CustomProgressDialogFragment;
import com.nornerix.microbanking.utilities.Utility;

import java.util.ArrayList;

/**
 * The receiver's side: the transaction identifier the sender passed on is typed in, and its status
 * card is shown.
 */
public class ReceivedTrackMoneyFragment extends Fragment implements TrackMoneyContract.View {
    private TrackMoneyContract.Presenter presenter;
    private CustomProgressDialogFragment progressDialog;
    FragmentReceivedTrackMoneyBinding binding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new presenter is not stored here; the presenter field is filled only when
        // setPresenter is called, and the click handler depends on that. The application context
        // must be a MoboScanApplication for the DAO session cast to succeed.
        new TrackMoneyPresenter(getContext(), this, ((MoboScanApplication) getContext().getApplicationContext()).getDaoSession());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_received_track_money, container, false);
        binding.btnCheckStatus.setOnClickListener(v -> {
            // Hidden on every tap, so a failed check or a new lookup never shows the previous
            // transaction's card; setUpRemittancePaymentStatus makes it visible again.
            binding.cardStatus.setVisibility(View.GONE);
            if (TextUtils.isEmpty(binding.etTransactionIdentifier.getText())) {
                binding.tilTransactionIdentifier.setError("Transaction identifier required");
            } else {
                // Clears an error left by an earlier empty submit; the identifier is trimmed
                // before the lookup, so " ABC123 " is sent as "ABC123".
                binding.tilTransactionIdentifier.setError(null);
                presenter.getPaymentStatus(binding.etTransactionIdentifier.getText().toString().trim());
            }
        });
        return binding.getRoot();
    }

    @Override
    public void setUpRemittancePaymentStatus(RemittanceStatusPayDetails status) {
        // A null status leaves the card hidden, as the click handler left it, and each missing
        // field is shown as blank text.
        if (status != null) {
            binding.cardStatus.setVisibility(View.VISIBLE);
            binding.tvStatus.setText(status.getStatus() != null ? status.getStatus() : "");
            binding.tvResponse.setText(status.getResponse() != null ? status.getResponse() : "");
            binding.tvMessage.setText(status.getMessage() != null ? status.getMessage() : "");
            binding.tvPinNo.setText(status.getPinNo() != null ? status.getPinNo() : "");
            binding.tvReferenceId.setText(status.getReferenceID() != null ? status.getReferenceID() : "");
        }
    }

    @Override
    public void setUpRemittancePayment(ArrayList<TrackMoneyDetails> trackMoneyDetails) {

    }

    @Override
    public void setPresenter(TrackMoneyContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        // Title and message are ignored; each call shows a new dialog and keeps only the latest
        // one, which is the one hideProgress dismisses.
        progressDialog = Utility.showCustomDialog((AppCompatActivity) getActivity());
    }

    @Override
    public void hideProgress() {
        // Dismissing can throw, for instance after the host's state is saved, so the error is
        // logged and not passed on.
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
        Utility.showInfoDialog(getActivity(), title, errMsg);
    }

    @Override
    public void accessTokenFailed(boolean showLockScreen) {
        // With false nothing happens. With true the token is marked expired first, and the lock
        // screen opens only after the user closes the info dialog; the cast needs the host
        // activity to be a BaseActivity.
        if (showLockScreen) {
            new TmkSharedPreferences(getContext()).setTokenExpired(true);
            MaterialDialog dialog = Utility.showInfoDialog(getContext(), getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    ((BaseActivity) getActivity()).showLockScreen(ReceivedTrackMoneyFragment.this.getClass().getSimpleName());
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
}
