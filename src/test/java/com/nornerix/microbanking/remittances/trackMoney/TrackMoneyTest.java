/*
 * Sends a 5000 remittance with MPIN 1234 through the base-class helpers and keeps its transaction
 * identifier. It then opens the tracking screen and checks both tabs: the spinner of sent
 * remittances on the first, and the typed-identifier lookup on the second.
 */
package com.nornerix.microbanking.remittances.trackMoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.nornerix.microbanking.AppTestBase;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.remittances.send_money.successactivity.RemittanceResponseActivity;
import com.nornerix.microbanking.response.pojo.CommonResponseDetails;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TrackMoneyTest extends AppTestBase {

    @Test
    public void listsSentRemittancesAndShowsTheStatusOfAChosenOrTypedOne() {
        // The identifier is parsed from the JSON in the "data" extra of the started success
        // activity, and every later check compares against it.
        String sent = new Gson().fromJson(waitForStarted(payWithMpin(request("5000"), "1234"), RemittanceResponseActivity.class)
                .getStringExtra("data"), CommonResponseDetails.class).getTransactionIdentifier();
        TrackMoneyActivity track = Robolectric.buildActivity(TrackMoneyActivity.class).setup().get();

        // "Send Money" tab: the placeholder and the sent remittance; choosing it shows its card
        Spinner spinner = track.findViewById(R.id.spinnerTransactionIdentifier);
        // Exactly two rows are expected: the placeholder at position 0 and the sent remittance at
        // position 1.
        waitFor(() -> spinner.getCount() == 2);
        assertEquals(sent, text(spinner.getAdapter().getView(1, null, spinner)));
        spinner.setSelection(1);
        View sendCard = track.findViewById(R.id.cardStatus);
        waitFor(() -> sendCard.getVisibility() == View.VISIBLE);
        assertEquals("Ready to Pay", text(sendCard.findViewById(R.id.tvStatus)));
        // Every recorded status call must carry the sent identifier, so the placeholder must
        // trigger no lookup. An empty stream also passes allMatch, which is why the visible card
        // above is checked first.
        assertTrue(server.received().stream().filter(call -> call.startsWith("GET api/remit/status")).allMatch(call -> call.contains(sent)));   // none for the placeholder

        // "Received Money" tab: an unknown identifier shows no card, the sent one does
        ViewPager pager = track.findViewById(R.id.viewpagerTrackMoney);
        pager.setCurrentItem(1);
        // The second tab's views exist only once its page is built, so the test waits for the
        // field before using it.
        waitFor(() -> track.findViewById(R.id.etTransactionIdentifier) != null);
        // The card is taken from the button's parent so that it is the second tab's card. An
        // activity-wide lookup could find the first tab's card, which has the same id.
        View card = ((View) track.findViewById(R.id.btnCheckStatus).getParent()).findViewById(R.id.cardStatus);
        ((EditText) track.findViewById(R.id.etTransactionIdentifier)).setText("RMT999999");
        track.findViewById(R.id.btnCheckStatus).performClick();
        // The closed progress dialog marks the end of the lookup. Without this wait, the
        // hidden-card check could pass before any answer arrives.
        waitFor(() -> track.getSupportFragmentManager().findFragmentByTag("CustomProgressDialogFragment") == null);
        assertFalse(card.getVisibility() == View.VISIBLE);
        ((EditText) track.findViewById(R.id.etTransactionIdentifier)).setText(sent);
        track.findViewById(R.id.btnCheckStatus).performClick();
        waitFor(() -> card.getVisibility() == View.VISIBLE);
        assertEquals("Ready to Pay", text(card.findViewById(R.id.tvStatus)));
    }
}
