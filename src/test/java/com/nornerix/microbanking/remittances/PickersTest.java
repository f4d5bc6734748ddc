/*
 * Checks each list picker: it is started with the extras it needs, it loads its rows from the
 * server, its SearchView filters them by the typed text, and tapping a remaining row finishes it
 * with a result extra holding that row's text. SelectBranchActivity is used twice, listing banks
 * when "from" is "bank" and a bank's branches when "from" is "branch". A second test calls the
 * city picker's callback with a null list and checks that the picker stays open.
 */
package com.nornerix.microbanking.remittances;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.AppTestBase;
import com.nornerix.microbanking.remittances.selectCity.SelectCityActivity;
import com.nornerix.microbanking.remittances.send_money.SelectDistrictActivity;
import com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails.branch_selection.SelectBranchActivity;
import com.nornerix.microbanking.remittances.send_money.location.LocationListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PickersTest extends AppTestBase {

    @Test
    public void eachPickerListsFiltersByTheSearchTextAndReturnsThePickedRow() {
        // Arguments: the query, a row it keeps, a row it hides, and the extra the result is read
        // from.
        assertPicks(new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class),
                "pokh", "Pokhara", "Kathmandu", "cities");
        assertPicks(new Intent(RuntimeEnvironment.getApplication(), SelectDistrictActivity.class),
                "chit", "Chitwan", "Kaski", "district");
        assertPicks(new Intent(RuntimeEnvironment.getApplication(), LocationListActivity.class).putExtra("district", "Kathmandu"),
                "thamel", "Thamel Money Transfer", "New Road Remit Centre", "location");
        // The same activity lists banks or, with "bankName" given, that bank's branches, depending
        // on "from".
        assertPicks(new Intent(RuntimeEnvironment.getApplication(), SelectBranchActivity.class).putExtra("from", "bank"),
                "nic", "NIC Asia Bank", "Nabil Bank", "bank");
        assertPicks(new Intent(RuntimeEnvironment.getApplication(), SelectBranchActivity.class).putExtra("from", "branch")
                .putExtra("bankName", "Nabil Bank"), "lakeside", "Lakeside Branch", "Kamaladi Branch", "branch");
    }

    @Test
    public void theCityPickerStaysOpenWhenAnAnswerHasNoList() {
        // The server is stopped so no real answer arrives while the callback is called with null.
        server.stop();
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        cities.onCitiesFetched(null);
        assertFalse(cities.isFinishing());
    }

    private static void assertPicks(Intent intent, String query, String kept, String filteredOut, String resultKey) {
        Activity picker = Robolectric.buildActivity(classOf(intent), intent).setup().get();
        RecyclerView list = find(picker.getWindow().getDecorView(), RecyclerView.class);
        // Waits for the row the query hides first, so its absence later proves filtering and not
        // an empty list.
        waitFor(() -> rowWith(list, filteredOut) != null);
        // Sets the text without submitting, so the list filters as the text changes.
        find(picker.getWindow().getDecorView(), SearchView.class).setQuery(query, false);
        waitFor(() -> rowWith(list, filteredOut) == null);
        clickRow(list, kept);
        String result = shadowOf(picker).getResultIntent().getStringExtra(resultKey);
        assertNotNull(resultKey, result);
        // contains, not equals, so the result may carry more than the row text.
        assertTrue(result, result.contains(kept));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // The unchecked cast is safe for these tests because every intent names an activity; a
            // missing class fails the test.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
