/*
 * Blocking progress indicator that inflates dialog_custom_progress; code must call dismiss to
 * close it.
 */
package com.nornerix.microbanking.utilities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.nornerix.microbanking.R;

/**
 * The busy indicator shown while a call runs.
 */
public class CustomProgressDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Not cancelable, so the back button and taps outside do not close it while a call is
        // still running.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_custom_progress, container, false);
    }
}
