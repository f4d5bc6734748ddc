/*
 * Builds and shows two title-less, non-cancelable dialogs from layouts, one with fingerprint
 * prompts and one for entering a PIN, and exposes each dialog and its views through public static
 * fields. Each dialog's dismiss listener clears those fields again, but only when the dismissed
 * dialog is still the one the field holds.
 */
package com.nornerix.microbanking.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornerix.microbanking.R;

public class BiometricDialogues {

    /**
     * Static fields hold only the most recently shown dialog of each kind; showing another
     * overwrites them.
     */
    public static Dialog dialogmPin;
    public static Dialog dialogConfirm;
    public static TextView useFingerprint;
    public static EditText editTextEnterPin;
    /**
     * An instance field, unlike the others, so it is set per BiometricDialogues object and left
     * untouched by the dismiss listener.
     */
    private ImageView fingerprintImage;
    public static TextView fingerprintTitle;
    public static TextView usePinConfirm;
    public static TextView fingerprintText;
    public static TextView fingerprintUsePin;
    public static TextView cancelBtn;

    public void showUsePinOrFingerprint(final Activity activity) {
        dialogmPin = new Dialog(activity);
        dialogmPin.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps do not close it; within this method the cancel button is
        // what dismisses it.
        dialogmPin.setCancelable(false);
        dialogmPin.setContentView(R.layout.dialogue_confirm_mpin);

        fingerprintText = dialogmPin.findViewById(R.id.fingerprintText);
        fingerprintImage = dialogmPin.findViewById(R.id.fingerprintImage);
        fingerprintUsePin = dialogmPin.findViewById(R.id.fingerprintUsePin);
        cancelBtn = dialogmPin.findViewById(R.id.cancelBtn);

        // The static fields let go of the dialog, and so of the activity, once it is dismissed.
        dialogmPin.setOnDismissListener(dialog -> {
            // Example: a second call replaces dialogmPin, then the first dialog is dismissed; this
            // identity check fails, so the newer dialog's fields survive.
            if (dialog == dialogmPin) {
                dialogmPin = null;
                fingerprintText = null;
                fingerprintUsePin = null;
                cancelBtn = null;
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogmPin.dismiss();
            }
        });


        dialogmPin.show();
    }

    public void showUsePinDialogue(final Activity activity) {

        dialogConfirm = new Dialog(activity);
        dialogConfirm.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogConfirm.setCancelable(false);
        dialogConfirm.setContentView(R.layout.dialogue_enter_pin);


        editTextEnterPin = dialogConfirm.findViewById(R.id.editTextEnterPin);
        fingerprintTitle = dialogConfirm.findViewById(R.id.usePinTitle);
        usePinConfirm = dialogConfirm.findViewById(R.id.usePinConfirm);
        useFingerprint = dialogConfirm.findViewById(R.id.useFingerprint);

        dialogConfirm.setOnDismissListener(dialog -> {
            if (dialog == dialogConfirm) {
                dialogConfirm = null;
                editTextEnterPin = null;
                fingerprintTitle = null;
                usePinConfirm = null;
                useFingerprint = null;
            }
        });

        // Choosing fingerprint closes the PIN dialog, which runs the dismiss listener and clears
        // this dialog's static fields.
        useFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogConfirm.dismiss();
            }
        });


        dialogConfirm.show();
    }
}
