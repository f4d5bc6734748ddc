/*
 * Shows each city as a row of the shared two-line list, with an empty detail line, and forwards
 * row taps to an onItemSelectedListener.
 */
package com.nornerix.microbanking.remittances.selectCity;

import android.content.Context;

import com.nornerix.microbanking.model.CityDetail;
import com.nornerix.microbanking.utilities.TwoLineListAdapter;

import java.util.ArrayList;

public class CityAdapter extends TwoLineListAdapter<CityDetail> {

    public CityAdapter(Context context, ArrayList<CityDetail> cityDetails) {
        super(cityDetails);
    }

    @Override
    protected String getTitle(CityDetail cityDetail) {
        return cityDetail.getName();
    }

    @Override
    protected String getDetail(CityDetail cityDetail) {
        return "";
    }

    public void setOnDistrictSelectedListener(onItemSelectedListener listener) {
        // The method reference evaluates listener at once, so passing null throws here rather than
        // on a tap.
        setOnRowClickListener(listener::onDistrictSelected);
    }

    public interface onItemSelectedListener {
        void onDistrictSelected(CityDetail cityDetail);
    }
}
