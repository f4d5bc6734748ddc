/*
 * Dialog that collects a reminder's frequency, start date and time and hands them as strings to an
 * onSetReminderListener. The date and time fields are filled only from picker dialogs, which open
 * at the current date and time. Submit checks only that both fields are filled; the frequency is
 * whichever of the four spinner entries is selected. The listener must be set through
 * setonSetReminderListener before either button is pressed.
 */
package com.nornerix.microbanking.reminder;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.nornerix.microbanking.R;
import com.nornerix.microbanking.databinding.FragmentSetReminderBinding;

import java.util.Calendar;
import java.util.Locale;

/**
 * Asks how often, from which date (yyyy-MM-dd) and at what time (HH:mm) a saved payment is to be
 * reminded.
 */
public class SetReminderFragmentNew extends DialogFragment {
    private static final String[] FREQUENCIES = {"Daily", "Weekly", "Monthly", "Yearly"};
    FragmentSetReminderBinding binding;
    private onSetReminderListener listener;

    public static SetReminderFragmentNew newInstance() {
        return new SetReminderFragmentNew();
    }

    public void setonSetReminderListener(onSetReminderListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_set_reminder, container, false);
        binding.spinnerFrequency.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, FREQUENCIES));
        final Calendar now = Calendar.getInstance();
        binding.etDate.setOnClickListener(v -> new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            // DatePickerDialog reports a zero-based month, hence month + 1: the first month
            // arrives as 0 and is written 01, with the year padded to four digits.
            binding.etDate.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
            // Clears a "Date required" error left by an earlier submit.
            binding.tilDate.setError(null);
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show());
        binding.etTime.setOnClickListener(v -> new TimePickerDialog(requireContext(), (picker, hour, minute) -> {
            // The dialog is in 24-hour mode (last argument true), so an evening time of 9:05 is
            // written 21:05.
            binding.etTime.setText(String.format(Locale.US, "%02d:%02d", hour, minute));
            binding.tilTime.setError(null);
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show());
        binding.btnSubmit.setOnClickListener(v -> {
            boolean isValid = true;
            if (TextUtils.isEmpty(binding.etDate.getText())) {
                isValid = false;
                binding.tilDate.setError("Date required");
            }
            if (TextUtils.isEmpty(binding.etTime.getText())) {
                isValid = false;
                binding.tilTime.setError("Time required");
            }
            if (isValid) {
                // The dialog closes only after a valid submit, allowing state loss so dismissal
                // still works after the host has saved its state.
                listener.onSubmitClick(binding.spinnerFrequency.getSelectedItem().toString(),
                        binding.etDate.getText().toString(), binding.etTime.getText().toString());
                dismissAllowingStateLoss();
            }
        });
        // Cancel only informs the listener; the dialog stays open unless the listener dismisses
        // it.
        binding.btnCancel.setOnClickListener(v -> listener.onCancelClick());
        return binding.getRoot();
    }

    public interface onSetReminderListener {
        void onSubmitClick(String frequency, String mDate, String mTime);

        void onCancelClick();
    }
}
