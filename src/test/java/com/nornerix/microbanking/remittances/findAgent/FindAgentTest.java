/*
 * Tapping the district field starts SelectDistrictActivity, picking Kaski hands its result back,
 * and the agent list then fills from the server with exactly that district's two agents.
 */
package com.nornerix.microbanking.remittances.findAgent;

import static org.junit.Assert.assertNotNull;

import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.AppTestBase;
import com.nornerix.microbanking.R;
import com.nornerix.microbanking.remittances.send_money.SelectDistrictActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FindAgentTest extends AppTestBase {

    @Test
    public void choosingADistrictListsItsAgents() {
        FindAgentActivity activity = Robolectric.buildActivity(FindAgentActivity.class).setup().get();
        activity.findViewById(R.id.tvDistrictName).performClick();
        pick(activity, SelectDistrictActivity.class, "Kaski");
        RecyclerView agents = activity.findViewById(R.id.agentRecycler);
        // Waits for the adapter to exist and hold exactly two rows.
        waitFor(() -> agents.getAdapter() != null && agents.getAdapter().getItemCount() == 2);
        assertNotNull(rowWith(agents, "Lakeside Remit Agent"));
        assertNotNull(rowWith(agents, "Mahendrapul Money Transfer"));
    }
}
