/*
 * Shows each remittance district by name in the shared two-line list, leaving the detail empty,
 * and forwards row taps to an onItemSelectedListener that receives the tapped district.
 */
package com.nornerix.microbanking.remittances.send_money;

import android.content.Context;

import com.nornerix.microbanking.remittances.send_money.model.DistrictListDetails;
import com.nornerix.microbanking.utilities.TwoLineListAdapter;

import java.util.ArrayList;

public class DistrictListAdapter extends TwoLineListAdapter<DistrictListDetails> {

    public DistrictListAdapter(Context context, ArrayList<DistrictListDetails> districts) {
        super(districts);
    }

    @Override
    protected String getTitle(DistrictListDetails district) {
        return district.getDistrictName();
    }

    @Override
    protected String getDetail(DistrictListDetails district) {
        return "";
    }

    public void setOnDistrictSelectedListener(onItemSelectedListener listener) {
        // The method reference evaluates listener at once, so passing null throws here rather than
        // on a tap.
        setOnRowClickListener(listener::onDistrictSelected);
    }

    public interface onItemSelectedListener {
        void onDistrictSelected(DistrictListDetails districtListDetails);
    }
}
