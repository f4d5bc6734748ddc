/*
 * Shared Robolectric setup and view helpers for the app's tests. Before each test a BankServer is
 * started from stubs/bank-data.json, NetworkUtil.BASE_URL is pointed at it and a token that server
 * issued is stored through the app's DaoSession; after each test the server is stopped. Server
 * answers are handled on the main looper, so the helpers wait with waitFor, which keeps idling
 * that looper, and locate views by walking the view tree from a root. The activity helpers consume
 * the intents a screen started and skip those with no component, so tests can follow one screen
 * into the next.
 */
package com.nornerix.microbanking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.model.DaoSession;
import com.nornerix.microbanking.model.TokenResponse;
import com.nornerix.microbanking.network.NetworkUtil;
import com.nornerix.microbanking.remittances.send_money.SendRemitMoneyActivity;
import com.nornerix.microbanking.remittances.send_money.model.SendMoneyRequestParam;
import com.nornerix.microbanking.utilities.BiometricDialogues;
import com.nornerix.microbanking.stubs.BankServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Each test runs against a fresh bank-server stand-in and a signed-in session, as the start does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Created anew in signIn for every test; tests may stop it early to make calls fail, and
     * stopServer stops it again afterwards.
     */
    protected BankServer server;

    @Before
    public void signIn() throws Exception {
        server = BankServer.start("stubs/bank-data.json");
        // This static field is set before any screen is built, so requests made during the test go
        // to this test's server.
        NetworkUtil.BASE_URL = server.url();
        // The stored token is one the server issued, so the test starts signed in; tests can
        // replace it with storeToken.
        storeToken(server.issueToken());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static DaoSession daoSession() {
        // Only works while the Robolectric application is a MoboScanApplication.
        return ((MoboScanApplication) RuntimeEnvironment.getApplication()).getDaoSession();
    }

    protected static void storeToken(String token) {
        // Clearing the table first leaves the given token as the only stored one, so a later call
        // replaces the token stored in signIn.
        daoSession().getTokenResponseDao().deleteAll();
        daoSession().getTokenResponseDao().insert(new TokenResponse(null, token));
    }

    /** Runs the main looper until the condition holds (Retrofit answers arrive there). */
    protected static void waitFor(BooleanSupplier condition) {
        // Ten seconds from now; the loop fails the test with "timed out" once this passes and the
        // condition still does not hold.
        long deadline = System.currentTimeMillis() + 10_000;
        // The condition is checked before the deadline, so a condition that already holds returns
        // at once; waitFor(() -> true) just idles the main looper once.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // Runs the main-looper tasks queued so far, which is where answers are handled, then
            // sleeps 10 ms so work on other threads can post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle after the condition holds, so work posted alongside the awaited answer has
        // also run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** All visible texts under a view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden rows
        // and fields add no text.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                // EditText and Button extend TextView, so typed values and button labels are
                // included too.
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    // Children are visited in index order, giving the texts in depth-first order.
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    /** Waits for a dialog showing the text and returns it. */
    protected static Dialog waitForDialog(String text) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        return ShadowDialog.getLatestDialog();
    }

    protected static <T extends View> T find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The whole tree is collected before returning, and the first match in depth-first order
        // wins, so a parent of the type comes before its children.
        collect(root, type, found);
        assertTrue("no " + type.getSimpleName(), !found.isEmpty());
        return found.get(0);
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    /** The first view under root that shows exactly this text. */
    protected static View withText(View root, String text) {
        List<TextView> views = new ArrayList<>();
        collect(root, TextView.class, views);
        for (TextView view : views) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** Taps the toolbar's back arrow. */
    protected static void clickUp(Activity activity) {
        // Takes the first ImageButton inside the first Toolbar, so it relies on the navigation
        // arrow being the first ImageButton there.
        find(find(activity.getWindow().getDecorView(), Toolbar.class), ImageButton.class).performClick();
    }

    /** A request as the steps fill it in: cash pickup of the amount at a Kaski location. */
    protected static SendMoneyRequestParam request(String amount) {
        // Payment type "C" is given with the title "Cash Pickup", and the charge of 50.00 is the
        // value the send flow shows for this request.
        SendMoneyRequestParam param = new SendMoneyRequestParam();
        param.setAccountNumber("0010100012345001");
        param.setPaymentType("C");
        param.setPaymentTypeTitle("Cash Pickup");
        param.setAmount(amount);
        param.setCharge("50.00");
        param.setGeneralDistrictName("Kaski");
        param.setBranchId("KSK-LAKESIDE");
        param.setSenderName("Sita Sharma");
        param.setSenderContact("9841234567");
        param.setReceiverName("Ram Bahadur Thapa");
        param.setReceiverContact(9801234567L);
        param.setReceiverAddress("Lakeside-6");
        param.setReceiverCity("Pokhara");
        param.setDistrict("Kaski");
        param.setRemarks("Family support");
        return param;
    }

    /** The MPIN step of the send-money screen: types the MPIN and confirms. */
    protected static SendRemitMoneyActivity payWithMpin(SendMoneyRequestParam param, String mpin) {
        SendRemitMoneyActivity activity = Robolectric.buildActivity(SendRemitMoneyActivity.class).setup().get();
        // onFinished receives the filled request; only after it runs are the static
        // BiometricDialogues fields used to type the MPIN and confirm.
        activity.onFinished(param);
        BiometricDialogues.editTextEnterPin.setText(mpin);
        BiometricDialogues.usePinConfirm.performClick();
        return activity;
    }

    /** Waits for the activity to start the given screen and returns the intent. */
    protected static Intent waitForStarted(Activity activity, Class<? extends Activity> screen) {
        // Peeks rather than consumes, so an intent with a component stays queued for the check
        // below.
        waitFor(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            // An intent with no component is consumed and skipped so polling can reach the screen
            // behind it.
            if (next != null && next.getComponent() == null) {
                shadowOf(activity).getNextStartedActivity();   // a permission request
            }
            return next != null && next.getComponent() != null;
        });
        // Consumes the intent that the wait peeked at, then checks it names the expected activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Waits for a row showing the text in the list and taps it. */
    protected static void clickRow(RecyclerView list, String text) {
        waitFor(() -> rowWith(list, text) != null);
        // rowWith runs again because the wait's view may have been replaced by a later layout
        // pass.
        rowWith(list, text).performClick();
    }

    protected static View rowWith(RecyclerView list, String text) {
        // The list is measured and laid out at a fixed 480 by 4000 pixels, so it creates child
        // views for the rows that fit; rows beyond that height are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matches any row whose visible texts contain the text, so a part of a row's text is
            // enough.
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Null rather than failing, so waitFor can keep polling until the row appears.
        return null;
    }

    /**
     * Opens the picker that the host started, taps the row showing rowText and hands the picker's
     * result back to the host, as the system does.
     */
    protected static Intent pick(Activity host, Class<? extends Activity> picker, String rowText) {
        // Does not wait: the click that starts the picker must already have queued its intent.
        Intent started = shadowOf(host).getNextStartedActivity();
        while (started != null && started.getComponent() == null) {
            started = shadowOf(host).getNextStartedActivity();   // a permission request
        }
        assertNotNull("nothing started", started);
        assertEquals(picker.getName(), started.getComponent().getClassName());
        // Built from the intent the host started, so the picker gets the extras the host put in
        // it.
        Activity pickerActivity = Robolectric.buildActivity(picker, started).setup().get();
        clickRow(find(pickerActivity.getWindow().getDecorView(), RecyclerView.class), rowText);
        // The row tap must have finished the picker, which is when its result is set.
        assertTrue(pickerActivity.isFinishing());
        Intent result = shadowOf(pickerActivity).getResultIntent();
        // Hands back the very intent the host started, so the host receives the result for its own
        // request, with the picker's result code.
        shadowOf(host).receiveResult(started, shadowOf(pickerActivity).getResultCode(), result);
        // Idled so the host handles the result before the caller checks its views.
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }
}
