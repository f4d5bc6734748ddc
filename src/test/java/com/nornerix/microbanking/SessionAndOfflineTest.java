/*
 * Covers two cases shared by every screen: a token the server refuses and a device with no
 * network. With the refused token, TrackMoneyActivity shows a "Session Expired" dialog, finishes
 * after it is dismissed and starts MainActivity with the task cleared, and SelectDistrictActivity
 * drops its progress fragment on the same refusal. Offline, the track, district and payment models
 * each answer their callback's failure method with the offline message before anything is sent.
 * Both tests change what signIn set up: the first replaces the stored token, the second stops the
 * server.
 */
package com.nornerix.microbanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.nornerix.microbanking.main.MainActivity;
import com.nornerix.microbanking.remittances.send_money.SelectDistrictActivity;
import com.nornerix.microbanking.remittances.send_money.fragments.general.mvp.GeneralRemitModel;
import com.nornerix.microbanking.remittances.send_money.model.DistrictListDetails;
import com.nornerix.microbanking.remittances.send_money.mvp.SendRemitInteractor;
import com.nornerix.microbanking.remittances.send_money.model.paymentModel.SendRemitPayDetails;
import com.nornerix.microbanking.remittances.trackMoney.TrackMoneyActivity;
import com.nornerix.microbanking.remittances.trackMoney.mvp.TrackMoneyModel;
import com.nornerix.microbanking.remittances.trackMoney.pojo.TrackMoneyDetails;
import com.nornerix.microbanking.persitance.TmkSharedPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class SessionAndOfflineTest extends AppTestBase {

    @Test
    public void aRefusedTokenShowsSessionExpiredThenTheSignInStandIn() {
        // Replaces the token that signIn stored, so every request in this test is refused.
        storeToken("token-the-server-never-issued");
        TrackMoneyActivity track = Robolectric.buildActivity(TrackMoneyActivity.class).setup().get();
        // The test expects dismissing this dialog to be what makes the screen finish.
        waitForDialog("Session Expired").dismiss();
        waitFor(track::isFinishing);
        Intent signIn;
        // Intents with no component are skipped until the explicit one that opens MainActivity.
        do {
            signIn = shadowOf(track).getNextStartedActivity();
        } while (signIn.getComponent() == null);
        assertEquals(MainActivity.class.getName(), signIn.getComponent().getClassName());
        // Checks the flag bit, so MainActivity must start in a cleared task rather than above the
        // finished screen.
        assertTrue((signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // the progress shown while asking stops with the refusal
        SelectDistrictActivity districts = Robolectric.buildActivity(SelectDistrictActivity.class).setup().get();
        waitForDialog("Session Expired");
        // Checked after the dialog appears, so the progress fragment must already be gone once the
        // refusal is handled.
        assertNull(districts.getSupportFragmentManager().findFragmentByTag("CustomProgressDialogFragment"));
    }

    @Test
    public void offlineTheModelsReportItAndCallNothing() {
        // With no active network, the models' connectivity check fails before any request.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // With the server stopped too, a request that still went out could not produce a "fetched"
        // or "paid" entry.
        server.stop();
        List<String> messages = new ArrayList<>();
        // Each callback records which of its methods ran into one shared list, in call order.
        new TrackMoneyModel(daoSession(), RuntimeEnvironment.getApplication()).getRemittancePayment(new TrackMoneyModel.GetRemittancePaymentCallback() {
            public void onFetchedRemittancePayment(ArrayList<TrackMoneyDetails> object) {
                messages.add("fetched");
            }

            public void onFetchedRemittancePaymentFailed(String errMsg) {
                messages.add(errMsg);
            }

            public void onAccessTokenExpired(boolean mustShowLockScreen) {
                messages.add("expired");
            }
        });
        new GeneralRemitModel(daoSession(), new TmkSharedPreferences(RuntimeEnvironment.getApplication()), RuntimeEnvironment.getApplication())
                .getDistrictList(new GeneralRemitModel.DistrictListCallback() {
                    public void onAccessTokenExpired(boolean expired) {
                        messages.add("expired");
                    }

                    public void onDistrictListFetched(ArrayList<DistrictListDetails> fetchedDistrictList) {
                        messages.add("fetched");
                    }

                    public void onoDistrictListFetchedFailed(String message) {
                        messages.add(message);
                    }
                });
        new SendRemitInteractor(daoSession(), RuntimeEnvironment.getApplication()).postRemitPayment(new SendRemitInteractor.RemitPayCallback() {
            public void onRemitPaySuccess(SendRemitPayDetails object) {
                messages.add("paid");
            }

            public void onRemitPaySuccessFailed(String errMsg) {
                messages.add(errMsg);
            }

            public void onAccessTokenExpired(boolean hasExpired) {
                messages.add("expired");
            }
        }, request("5000"), "1234");
        // answered at once, before any response could arrive
        String offline = "Please check you internet and try again.";
        // Asserted without waitFor or looper idling, so all three failures must have been
        // delivered during the calls themselves, in the order the models were called.
        assertEquals(List.of(offline, offline, offline), messages);
    }
}
