/*
 * Lists payout locations in the two-line list. Each row is titled with the location's name and
 * detailed with its address, and a row click is forwarded as the selected RemitBankLisDetail.
 */
package com.nornerix.microbanking.remittances.send_money.location;

import android.content.Context;

import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;
import com.nornerix.microbanking.utilities.TwoLineListAdapter;

import java.util.ArrayList;

public class LocationListAdapter extends TwoLineListAdapter<RemitBankLisDetail> {

    public LocationListAdapter(Context context, ArrayList<RemitBankLisDetail> locations) {
        super(locations);
    }

    @Override
    protected String getTitle(RemitBankLisDetail location) {
        return location.getName();
    }

    @Override
    protected String getDetail(RemitBankLisDetail location) {
        return location.getAddress();
    }

    /**
     * Wraps the listener as the base adapter's row click, so the clicked location reaches
     * onDistrictSelected.
     */
    public void setOnDistrictSelectedListener(onItemSelectedListener listener) {
        setOnRowClickListener(listener::onDistrictSelected);
    }

    public interface onItemSelectedListener {
        void onDistrictSelected(RemitBankLisDetail locationListDetail);
    }
}
