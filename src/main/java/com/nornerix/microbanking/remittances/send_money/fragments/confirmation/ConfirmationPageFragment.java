/*
 * Shows a read-only summary of a send-money request and passes the user's choice back to a
 * listener. The request travels as a Gson JSON string in the fragment arguments under the key
 * "data". It is parsed back in onCreate and written into the bound views in onViewCreated. Both
 * buttons hand the same parsed object to the listener: the previous button with the literal
 * "receiver", the proceed button through onFinished. A listener must be set, or the host must
 * implement the interface, before a button is tapped, because the click handlers call it directly.
 */
package com.nornerix.microbanking.remittances.send_money.fragments.confirmation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.databinding.FragmentConfirmationPageBinding;
import com.nornerix.microbanking.remittances.send_money.listeners.SendMoneyInetractionlistener;
import com.nornerix.microbanking.remittances.send_money.model.SendMoneyRequestParam;

public class ConfirmationPageFragment extends Fragment {
    /**
     * Parsed copy of the request. It stays null when the fragment has no arguments, and then
     * onViewCreated fills no field.
     */
    SendMoneyRequestParam sendMoneyRequestParam;

    SendMoneyInetractionlistener listener;
    FragmentConfirmationPageBinding binding;

    // The request is passed to the fragment as JSON in its arguments
    public static ConfirmationPageFragment newInstance(SendMoneyRequestParam sendMoneyRequestParam) {
        ConfirmationPageFragment fragment = new ConfirmationPageFragment();
        Bundle args = new Bundle();
        // Serialising here means the fragment later parses its own object. Changes the caller
        // makes to the passed instance after this call are not seen by the fragment.
        args.putString("data", new Gson().toJson(sendMoneyRequestParam));
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This runs on every onCreate, so a recreated fragment rebuilds the request from its
            // retained arguments rather than from fields lost with the old instance.
            sendMoneyRequestParam = new Gson().fromJson(getArguments().getString("data"), SendMoneyRequestParam.class);
        }
        // A fragment that the system recreated gets its host back as the listener.
        if (listener == null && getActivity() instanceof SendMoneyInetractionlistener) {
            listener = (SendMoneyInetractionlistener) getActivity();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_confirmation_page, container, false);
        // The listener comes from setOnListener, or from the host once the fragment is recreated.
        binding.asPrevBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first argument is the fixed step name "receiver". The request goes back
                // exactly as parsed, since nothing on this screen edits it.
                listener.onPrevClick("receiver", sendMoneyRequestParam);
            }
        });

        binding.asProceedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceed hands over the parsed request as is; no value is read back from the
                // views, so the screen is display-only.
                listener.onFinished(sendMoneyRequestParam);
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each nullable field falls back to "", so the screen never shows the text "null". For
        // example, a null sender contact shows "" rather than the "null" that String.valueOf(null)
        // would give.
        if (sendMoneyRequestParam != null) {
            binding.confirmationDetails.senderName.setText(sendMoneyRequestParam.getSenderName() != null ? sendMoneyRequestParam.getSenderName() : "");
            binding.confirmationDetails.senderContact.setText(sendMoneyRequestParam.getSenderContact() != null ? String.valueOf(sendMoneyRequestParam.getSenderContact()) : "");
            binding.confirmationDetails.senderAccount.setText(sendMoneyRequestParam.getAccountNumber() != null ? sendMoneyRequestParam.getAccountNumber() : "");
            binding.confirmationDetails.senderIdType.setText(sendMoneyRequestParam.getSenderIdType() != null ? sendMoneyRequestParam.getSenderIdType() : "");
            binding.confirmationDetails.tvSenderIdNumber.setText(sendMoneyRequestParam.getSenderIdNo() != null ? String.valueOf(sendMoneyRequestParam.getSenderIdNo()) : "");
            binding.confirmationDetails.tvSenderAddress.setText(sendMoneyRequestParam.getSenderAddress() != null ? sendMoneyRequestParam.getSenderAddress() : "");
            binding.confirmationDetails.senderCity.setText(sendMoneyRequestParam.getSenderCity() != null ? sendMoneyRequestParam.getSenderCity() : "");
            binding.confirmationDetails.tvReceiverName.setText(sendMoneyRequestParam.getReceiverName() != null ? sendMoneyRequestParam.getReceiverName() : "");
            binding.confirmationDetails.tvReceiverContact.setText(sendMoneyRequestParam.getReceiverContact() != null ? String.valueOf(sendMoneyRequestParam.getReceiverContact()) : "");
            // A null or zero-length receiver account hides the whole lvReceiverAccount row instead
            // of showing a blank value. Nothing in this class makes the row visible again.
            if (sendMoneyRequestParam.getReceiverAccountNumber() != null && !sendMoneyRequestParam.getReceiverAccountNumber().equalsIgnoreCase(""))
                binding.confirmationDetails.tvReceiverAccount.setText(sendMoneyRequestParam.getReceiverAccountNumber());
            else
                binding.confirmationDetails.lvReceiverAccount.setVisibility(View.GONE);
            binding.confirmationDetails.tvReceiverAddress.setText(sendMoneyRequestParam.getReceiverAddress() != null ? sendMoneyRequestParam.getReceiverAddress() : "");
            binding.confirmationDetails.tvReceiverCity.setText(sendMoneyRequestParam.getReceiverCity() != null ? sendMoneyRequestParam.getReceiverCity() : "");
            binding.confirmationDetails.tvReceiverDistrict.setText(sendMoneyRequestParam.getDistrict() != null ? sendMoneyRequestParam.getDistrict() : "");
            binding.confirmationDetails.tvReceiverBranch.setText(sendMoneyRequestParam.getBranchId()  != null ? sendMoneyRequestParam.getBranchId() : "");
            binding.confirmationDetails.tvPaymentType.setText(sendMoneyRequestParam.getPaymentTypeTitle()  != null ? sendMoneyRequestParam.getPaymentTypeTitle() : "");
            binding.confirmationDetails.tvAmount.setText(sendMoneyRequestParam.getAmount() != null ? String.valueOf(sendMoneyRequestParam.getAmount()) : "");
            binding.confirmationDetails.tvCharge.setText(String.valueOf(sendMoneyRequestParam.getCharge()));
            binding.confirmationDetails.tvRemarks.setText(sendMoneyRequestParam.getRemarks() != null ? sendMoneyRequestParam.getRemarks() : "");
        }
    }

    /**
     * Called by the host when it adds the fragment.
     */
    public void setOnListener(SendMoneyInetractionlistener listener) {
        // Order with onCreate matters. If this runs first, onCreate keeps this listener because it
        // only falls back to the activity when the field is null. If it runs later, it replaces
        // whatever onCreate picked.
        this.listener = listener;
    }

}
