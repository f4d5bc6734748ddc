/*
 * Runs the send-money wizard in one container. Each step fragment is built from the
 * SendMoneyRequestParam carried so far and replaces the one shown. Steps call onNextClick or
 * onPrevClick with the name of the step to show next. On onFinished, the MPIN is read from the
 * shared PIN dialog and the request goes to SendRemitPresenter; success opens the result screen
 * with the payment as JSON and closes the wizard. Progress, errors and an expired session from the
 * presenter are shown here.
 */
package com.nornerix.microbanking.remittances.send_money;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nornerix.microbanking.MoboScanApplication;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.base.BaseActivity;
import com.nornerix.microbanking.databinding.ActivitySendRemitMoneyBinding;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;
import com.nornerix.microbanking.remittances.send_money.fragments.confirmation.ConfirmationPageFragment;
import com.nornerix.microbanking.remittances.send_money.fragments.general.GeneralRemitFragment;
import com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails.ReceiverDetailsFragment;
import com.nornerix.microbanking.remittances.send_money.fragments.senderdetails.SenderDetailsFragment;
import com.nornerix.microbanking.remittances.send_money.listeners.SendMoneyInetractionlistener;
import com.nornerix.microbanking.remittances.send_money.model.SendMoneyRequestParam;
import com.nornerix.microbanking.remittances.send_money.model.paymentModel.SendRemitPayDetails;
import com.nornerix.microbanking.remittances.send_money.mvp.SendRemitContract;
import com.nornerix.microbanking.remittances.send_money.mvp.SendRemitPresenter;
import com.nornerix.microbanking.remittances.send_money.successactivity.RemittanceResponseActivity;
import com.nornerix.microbanking.utilities.BiometricDialogues;
import com.nornerix.microbanking.utilities.CustomProgressDialogFragment;
import com.nornerix.microbanking.utilities.Utility;

/**
 * Hosts the send-money steps (general, sender, receiver, confirm), asks the MPIN and pays.
 */
public class SendRemitMoneyActivity extends BaseActivity implements SendMoneyInetractionlistener, SendRemitContract.View {
    ActivitySendRemitMoneyBinding binding;
    private SendRemitContract.Presenter presenter;
    private CustomProgressDialogFragment progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_send_remit_money);
        setSupportActionBar(binding.toolbar.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Send Money");
        binding.toolbar.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The presenter hands itself back through setPresenter; onFinished needs it there before
        // calling remitPayment.
        new SendRemitPresenter(this, this, ((MoboScanApplication) getApplication()).getDaoSession());
        // After recreation the fragment manager restores the shown step itself, so the first step
        // is added only on a fresh start.
        if (savedInstanceState == null) {
            showStep("general", new SendMoneyRequestParam());
        }
    }

    /**
     * Any step name other than sender, receiver or confirm, such as general, shows the general
     * step; the name also becomes the fragment's tag.
     */
    private void showStep(String step, SendMoneyRequestParam sendMoneyRequestParam) {
        Fragment fragment;
        switch (step) {
            case "sender":
                SenderDetailsFragment senderDetailsFragment = SenderDetailsFragment.newInstance(sendMoneyRequestParam);
                senderDetailsFragment.setOnListener(this);
                fragment = senderDetailsFragment;
                break;
            case "receiver":
                ReceiverDetailsFragment receiverDetailsFragment = ReceiverDetailsFragment.newInstance(sendMoneyRequestParam);
                receiverDetailsFragment.setOnListener(this);
                fragment = receiverDetailsFragment;
                break;
            case "confirm":
                ConfirmationPageFragment confirmationPageFragment = ConfirmationPageFragment.newInstance(sendMoneyRequestParam);
                confirmationPageFragment.setOnListener(this);
                fragment = confirmationPageFragment;
                break;
            default:
                GeneralRemitFragment generalRemitFragment = GeneralRemitFragment.newInstance(sendMoneyRequestParam);
                generalRemitFragment.setOnListener(this);
                fragment = generalRemitFragment;
        }
        // Nothing is added to the back stack, so going back a step is another replace through
        // onPrevClick; commit throws if called after the activity saved its state.
        getSupportFragmentManager().beginTransaction().replace(binding.flContainer.getId(), fragment, step).commit();
    }

    @Override
    public void onNextClick(String step, SendMoneyRequestParam sendMoneyRequestParam) {
        showStep(step, sendMoneyRequestParam);
    }

    @Override
    public void onPrevClick(String step, SendMoneyRequestParam sendMoneyRequestParam) {
        // The earlier step is rebuilt only from the request it is given, so only values already
        // written into that request reappear.
        showStep(step, sendMoneyRequestParam);
    }

    @Override
    public void onFinished(final SendMoneyRequestParam sendMoneyRequestParam) {
        // The PIN dialog's button, field and dialog are static fields of BiometricDialogues that
        // showUsePinDialogue is expected to set, which is why the listener is attached only after
        // showing it.
        new BiometricDialogues().showUsePinDialogue(this);
        BiometricDialogues.usePinConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The PIN is taken as typed, with no check here, and the dialog closes before the
                // payment request starts.
                String mPin = BiometricDialogues.editTextEnterPin.getText().toString();
                BiometricDialogues.dialogConfirm.dismiss();
                presenter.remitPayment(sendMoneyRequestParam, mPin);
            }
        });
    }

    /**
     * The result screen reads the payment's details as CommonResponseDetails, with this module's
     * remittance icon.
     */
    @Override
    public void remitPaymentSuccess(SendRemitPayDetails sendRemitPayDetails) {
        // Turned into a JSON tree so the extra serviceIcon property can be added; the icon is an
        // android.resource URI built from the package name and the drawable's resource id.
        JsonObject data = new Gson().toJsonTree(sendRemitPayDetails).getAsJsonObject();
        data.addProperty("serviceIcon", "android.resource://" + getPackageName() + "/" + R.drawable.ic_remittance);
        startActivity(new Intent(this, RemittanceResponseActivity.class).putExtra("data", data.toString()));
        // Closing the wizard keeps Back on the result screen from returning to the filled-in
        // steps.
        finish();
    }

    @Override
    public void setPresenter(SendRemitContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress(String title, String msg) {
        // Each call makes a new dialog, and the field keeps only the latest one for hideProgress.
        progressDialog = Utility.showCustomDialog(this);
    }

    @Override
    public void hideProgress() {
        // Exceptions while dismissing are printed and ignored.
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
        // The activity keeps no preferences object, so a new one stores the expired flag before
        // the notice; the lock screen follows its dismissal.
        if (showLockScreen) {
            new TmkSharedPreferences(this).setTokenExpired(true);
            MaterialDialog dialog = Utility.showInfoDialog(this, getString(R.string.sessionExpired), getString(R.string.sessionExpired_msg));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    showLockScreen(SendRemitMoneyActivity.this.getClass().getSimpleName());
                }
            });
        }
    }

    @Override
    public void clearFields() {

    }
}
