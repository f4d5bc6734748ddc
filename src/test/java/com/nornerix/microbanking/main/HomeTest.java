/*
 * Checks that the app's launch intent opens MainActivity and that each label on the home screen
 * starts its own screen, whose toolbar back arrow then finishes it. A second test opens the
 * MPIN-or-fingerprint dialog on the home screen and closes it with its cancel button, reached
 * through static fields of BiometricDialogues.
 */
package com.nornerix.microbanking.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.nornerix.microbanking.AppTestBase;
import com.nornerix.microbanking.bankingTab.otp.OtpRequestActivity;
import com.nornerix.microbanking.remittances.findAgent.FindAgentActivity;
import com.nornerix.microbanking.remittances.receive_money.SendMoneyActivity;
import com.nornerix.microbanking.remittances.remittance_flavour.RemittanceFlavorsActivity;
import com.nornerix.microbanking.remittances.trackMoney.TrackMoneyActivity;
import com.nornerix.microbanking.utilities.BiometricDialogues;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

public class HomeTest extends AppTestBase {

    @Test
    public void launcherOpensEachScreenAndItsBackArrowClosesIt() {
        // Resolved by the package manager from the app's manifest, so this checks that
        // MainActivity is the launcher entry.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        // A LinkedHashMap keeps the labels in insertion order, so the screens are tried in the
        // order written.
        Map<String, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put("Send Money", RemittanceFlavorsActivity.class);
        screens.put("Track Money", TrackMoneyActivity.class);
        screens.put("Find Agent", FindAgentActivity.class);
        screens.put("Receive Money", SendMoneyActivity.class);
        screens.put("OTP Request", OtpRequestActivity.class);
        for (Map.Entry<String, Class<? extends Activity>> screen : screens.entrySet()) {
            withText(home.getWindow().getDecorView(), screen.getKey()).performClick();
            // Consuming the intent leaves the queue empty for the next label.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(screen.getValue().getName(), started.getComponent().getClassName());
            Activity opened = Robolectric.buildActivity(screen.getValue(), started).setup().get();
            // Idles the main looper once so work posted while the screen set up runs before the
            // back arrow is tapped.
            waitFor(() -> true);
            clickUp(opened);
            // The label is the failure message, naming the screen whose back arrow did not finish
            // it.
            assertTrue(screen.getKey(), opened.isFinishing());
        }
    }

    @Test
    public void fingerprintDialogCancelClosesIt() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        new BiometricDialogues().showUsePinOrFingerprint(home);
        assertTrue(BiometricDialogues.dialogmPin.isShowing());
        BiometricDialogues.cancelBtn.performClick();
        assertFalse(BiometricDialogues.dialogmPin.isShowing());
    }
}
