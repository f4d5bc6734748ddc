/*
 * The first test walks the whole send flow through the screens: the flavors screen, the general
 * step with its server-loaded spinners and pickers, the sender step filled from the profile, the
 * receiver step, the confirm step with a step back and forward again, the MPIN dialog and the
 * completed result. The second test checks what stops a step: empty or invalid fields, a deposit
 * without a receiver account, and a wrong MPIN. It also checks that sender details stay out of the
 * log, and that a recreated confirm step still leads to the MPIN.
 */
package com.nornerix.microbanking.remittances.send_money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.material.textfield.TextInputLayout;
import com.nornerix.microbanking.AppTestBase;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.remittances.remittance_flavour.RemittanceFlavorsActivity;
import com.nornerix.microbanking.remittances.selectCity.SelectCityActivity;
import com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails.branch_selection.SelectBranchActivity;
import com.nornerix.microbanking.remittances.send_money.location.LocationListActivity;
import com.nornerix.microbanking.remittances.send_money.model.SendMoneyRequestParam;
import com.nornerix.microbanking.remittances.send_money.successactivity.RemittanceResponseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class SendMoneyTest extends AppTestBase {

    @Test
    public void sendsMoneyThroughEveryStepToACompletedResult() {
        RemittanceFlavorsActivity flavors = Robolectric.buildActivity(RemittanceFlavorsActivity.class).setup().get();
        withText(flavors.getWindow().getDecorView(), "Send Money to Different Remit").performClick();
        SendRemitMoneyActivity send = Robolectric.buildActivity(SendRemitMoneyActivity.class,
                waitForStarted(flavors, SendRemitMoneyActivity.class)).setup().get();

        // general: the stand-in's accounts and payment types, amount, district, location, charge
        Spinner accounts = send.findViewById(R.id.spinnerAccount);
        Spinner payTypes = send.findViewById(R.id.spinnerPaymentType);
        // Both spinners are filled from the server, so the wait ends only when each holds its two
        // entries.
        waitFor(() -> accounts.getCount() == 2 && payTypes.getCount() == 2);
        // Picks whichever position shows "Cash Pickup", so the test does not depend on the
        // server's order.
        payTypes.setSelection("Cash Pickup".equals(payTypes.getItemAtPosition(0)) ? 0 : 1);
        ((EditText) send.findViewById(R.id.etAmount)).setText("5000");
        send.findViewById(R.id.etDistrict).performClick();
        pick(send, SelectDistrictActivity.class, "Kaski");
        send.findViewById(R.id.etLocation).performClick();
        pick(send, LocationListActivity.class, "Lakeside Remit Agent");
        // The charge is shown only after the district and location are chosen, as "Charge: NPR
        // 50.00".
        waitFor(() -> text(send.findViewById(R.id.tvCharge)).contains("Charge: NPR 50.00"));
        send.findViewById(R.id.asProceedBtn).performClick();

        // sender: prefilled from the profile, city picked
        waitFor(() -> send.findViewById(R.id.etSenderName) != null && "Sita Sharma".equals(text(send.findViewById(R.id.etSenderName))));
        assertEquals("9841234567", text(send.findViewById(R.id.etMobileNumber)));
        send.findViewById(R.id.etSenderCity).performClick();
        pick(send, SelectCityActivity.class, "Pokhara");
        assertEquals("Pokhara", text(send.findViewById(R.id.etSenderCity)));
        send.findViewById(R.id.asProceedBtn).performClick();

        // receiver
        waitFor(() -> send.findViewById(R.id.etReceiverName) != null);
        ((EditText) send.findViewById(R.id.etReceiverName)).setText("Ram Bahadur Thapa");
        ((EditText) send.findViewById(R.id.etReceiverMobileNumber)).setText("9801234567");
        ((EditText) send.findViewById(R.id.etReceiverAddress)).setText("Lakeside-6");
        ((EditText) send.findViewById(R.id.etRemarks)).setText("Family support");
        send.findViewById(R.id.etReceiverCity).performClick();
        pick(send, SelectCityActivity.class, "Pokhara");
        // Picking the receiver city also fills the receiver district, here Kaski.
        assertEquals("Kaski", text(send.findViewById(R.id.etReceiverDistrict)));
        send.findViewById(R.id.etReceiverDistrict).performClick();
        // Overrides the district filled from the city; the back-and-forth below checks this choice
        // is kept.
        pick(send, SelectDistrictActivity.class, "Lalitpur");
        send.findViewById(R.id.tvBranchName).performClick();
        pick(send, SelectBranchActivity.class, "Nabil Bank");
        // Choosing a bank leads the screen to start the branch picker at once, so the second pick
        // finds it queued; the field then shows the branch code, not its name.
        pick(send, SelectBranchActivity.class, "Lakeside Branch");
        assertEquals("NABIL-014", text(send.findViewById(R.id.tvBranchName)));
        send.findViewById(R.id.asProceedBtn).performClick();

        // confirm, then back a step and on again with the values kept
        waitFor(() -> send.findViewById(R.id.tvReceiverBranch) != null);
        assertEquals("Ram Bahadur Thapa", text(send.findViewById(R.id.tvReceiverName)));
        assertEquals("5000", text(send.findViewById(R.id.tvAmount)));
        // On the confirm step the charge is shown as the bare amount, without the "Charge: NPR"
        // prefix of the general step.
        assertEquals("50.00", text(send.findViewById(R.id.tvCharge)));
        assertEquals("Pokhara", text(send.findViewById(R.id.senderCity)));
        // Going back must restore the receiver step with the typed name and the chosen district.
        send.findViewById(R.id.asPrevBtn).performClick();
        waitFor(() -> send.findViewById(R.id.etReceiverName) != null);
        assertEquals("Ram Bahadur Thapa", text(send.findViewById(R.id.etReceiverName)));
        assertEquals("Lalitpur", text(send.findViewById(R.id.etReceiverDistrict)));
        send.findViewById(R.id.asProceedBtn).performClick();
        waitFor(() -> send.findViewById(R.id.tvReceiverBranch) != null);
        assertEquals("NABIL-014", text(send.findViewById(R.id.tvReceiverBranch)));

        // MPIN, then the result
        send.findViewById(R.id.asProceedBtn).performClick();
        ((EditText) waitForDialog("Enter your MPIN").findViewById(R.id.editTextEnterPin)).setText("1234");
        waitForDialog("Enter your MPIN").findViewById(R.id.usePinConfirm).performClick();
        Intent result = waitForStarted(send, RemittanceResponseActivity.class);
        RemittanceResponseActivity response = Robolectric.buildActivity(RemittanceResponseActivity.class, result).setup().get();
        // The result screen shows "Completed" and a details row naming the receiver.
        assertEquals("Completed", text(response.findViewById(R.id.transactionStatus)));
        assertNotNull(rowWith(response.findViewById(R.id.rvDetails), "Ram Bahadur Thapa"));
    }

    @Test
    public void emptyOrInvalidFieldsAndAWrongMpinStopTheStepsButValidOnesGoOn() {
        SendRemitMoneyActivity send = Robolectric.buildActivity(SendRemitMoneyActivity.class).setup().get();
        waitFor(() -> ((Spinner) send.findViewById(R.id.spinnerAccount)).getCount() == 2);
        // Proceeding with nothing filled must set errors and stay on the general step.
        send.findViewById(R.id.asProceedBtn).performClick();
        // Idles the main looper once so the validation has run before the errors are read.
        waitFor(() -> true);
        assertEquals("Amount required", String.valueOf(((TextInputLayout) send.findViewById(R.id.tilAmount)).getError()));
        assertEquals("District required", String.valueOf(((TextInputLayout) send.findViewById(R.id.tilDistrict)).getError()));
        assertNull(send.findViewById(R.id.etSenderName));

        // sender: nothing of the sender goes to the log, and a number with the country prefix,
        // spaces and dashes passes on without it
        SendMoneyRequestParam sender = request("5000");
        sender.setSenderName("Gita Sharma");
        send.onNextClick("sender", sender);
        waitFor(() -> send.findViewById(R.id.etSenderName) != null && "Sita Sharma".equals(text(send.findViewById(R.id.etSenderName))));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("Gita Sharma")));
        ((EditText) send.findViewById(R.id.etMobileNumber)).setText("+977 984-1234567");
        send.findViewById(R.id.asProceedBtn).performClick();
        // Reaching the receiver step shows the formatted mobile number was accepted.
        waitFor(() -> send.findViewById(R.id.etReceiverName) != null);

        SendMoneyRequestParam deposit = request("5000");
        // Payment type "A" in place of cash pickup makes the receiver step require an account
        // number.
        deposit.setPaymentType("A");
        send.onNextClick("receiver", deposit);
        waitFor(() -> send.findViewById(R.id.etReceiverName) != null);
        ((EditText) send.findViewById(R.id.etReceiverName)).setText("");
        ((EditText) send.findViewById(R.id.etReceiverMobileNumber)).setText("12345");
        send.findViewById(R.id.asProceedBtn).performClick();
        waitFor(() -> true);
        assertEquals("Invalid mobile number", text(send.findViewById(R.id.tvNumberError)));
        assertEquals("Receiver name required", String.valueOf(((TextInputLayout) send.findViewById(R.id.tilReceiverName)).getError()));
        assertEquals("Receiver account required", String.valueOf(((TextInputLayout) send.findViewById(R.id.tilReceiverAccountNumber)).getError()));
        // With these errors the confirm step is not reached.
        assertNull(send.findViewById(R.id.tvReceiverBranch));

        // A fresh screen pays with MPIN "0000", which the server answers with "Invalid MPIN".
        SendRemitMoneyActivity paying = payWithMpin(request("5000"), "0000");
        waitForDialog("Invalid MPIN");
        // Drains every intent the paying screen started; String.valueOf lets one with no component
        // be compared without failing.
        for (Intent started; (started = shadowOf(paying).getNextStartedActivity()) != null; ) {
            assertNotEquals(RemittanceResponseActivity.class.getName(), String.valueOf(started.getComponent()));
        }

        // a confirm step that the system recreated still goes on to the MPIN
        ActivityController<SendRemitMoneyActivity> recreated = Robolectric.buildActivity(SendRemitMoneyActivity.class).setup();
        recreated.get().onNextClick("confirm", request("5000"));
        waitFor(() -> recreated.get().findViewById(R.id.tvReceiverBranch) != null);
        // recreate replaces the activity instance, so get() below returns the new one and its
        // button is tapped.
        recreated.recreate();
        recreated.get().findViewById(R.id.asProceedBtn).performClick();
        // The MPIN dialog still appears from the recreated confirm step.
        waitForDialog("Enter your MPIN");
    }
}
