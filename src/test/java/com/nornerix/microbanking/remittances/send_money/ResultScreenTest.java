/*
 * Reaches the result screen by paying with the MPIN and building RemittanceResponseActivity from
 * the intent the send screen starts. The first test checks that saving a payment needs a title,
 * that a saved payment shows a success dialog, and that a reminder is sent to the server before
 * the screen finishes. The second checks that the receipt is written as a PDF file and opened in a
 * viewer, and that Done goes back to MainActivity.
 */
package com.nornerix.microbanking.remittances.send_money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.nornerix.microbanking.AppTestBase;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.remittances.send_money.successactivity.RemittanceResponseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

public class ResultScreenTest extends AppTestBase {

    private RemittanceResponseActivity openResult() {
        // Pays 5000 with MPIN "1234", which leads the send screen to start the result screen.
        SendRemitMoneyActivity send = payWithMpin(request("5000"), "1234");
        return Robolectric.buildActivity(RemittanceResponseActivity.class, waitForStarted(send, RemittanceResponseActivity.class)).setup().get();
    }

    @Test
    public void savesThePaymentWithATitleAndSetsAReminder() {
        RemittanceResponseActivity result = openResult();
        EditText title = result.findViewById(R.id.savePaymentName);
        ((SwitchCompat) result.findViewById(R.id.savePaymentSwitch)).setChecked(true);
        result.findViewById(R.id.btnDone).performClick();
        // With the save switch on and no title, Done sets an error on the title field rather than
        // saving.
        assertEquals("Save payment title required", String.valueOf(title.getError()));

        title.setText("Support for Ram");
        result.findViewById(R.id.btnDone).performClick();
        waitForDialog("Payment saved successfully");

        result.findViewById(R.id.lvSetReminder).performClick();
        // Waits for a dialog with a submit button, which tells the reminder dialog apart from the
        // earlier success dialog.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null);
        Dialog reminder = ShadowDialog.getLatestDialog();
        ((EditText) reminder.findViewById(R.id.etDate)).setText("2027-01-15");
        ((EditText) reminder.findViewById(R.id.etTime)).setText("09:30");
        reminder.findViewById(R.id.btnSubmit).performClick();
        // Dismissing this second success dialog is what the test expects to finish the screen.
        waitForDialog("Payment saved successfully").dismiss();
        waitFor(result::isFinishing);
        // The typed date and time must reach the server joined into one dtStart value with a
        // seconds part and the offset shown.
        assertTrue(server.received().stream().anyMatch(call -> call.contains("\"dtStart\":\"2027-01-15T09:30:00+0545\"")));
    }

    @Test
    public void downloadsTheReceiptPdfThenDoneGoesHome() throws Exception {
        RemittanceResponseActivity result = openResult();
        // Granted before the tap so saving the receipt is not met with a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        result.findViewById(R.id.layoutPdf).performClick();
        waitFor(() -> shadowOf(result).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The file at the viewer's path must begin with the "%PDF" header that every PDF file
        // starts with.
        assertTrue(new String(Files.readAllBytes(new File(viewer.getData().getPath()).toPath())).startsWith("%PDF"));

        result.findViewById(R.id.btnDone).performClick();
        // Done must start MainActivity and finish this screen at once, without waiting.
        assertEquals(MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());
    }
}
