/*
 * Shows RemitBankLisDetail rows in the two-line list. The title is always the row's name, and the
 * detail line is filled only when the adapter was built with from equal to "branch".
 */
package com.nornerix.microbanking.remittances.send_money.fragments.receiverdetails.branch_selection.adapter;

import android.content.Context;

import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;
import com.nornerix.microbanking.utilities.TwoLineListAdapter;

import java.util.ArrayList;

/**
 * Rows of banks ("bank") or of one bank's branches ("branch", with their address).
 */
public class BranchSelectAdapter extends TwoLineListAdapter<RemitBankLisDetail> {
    private final String from;

    public BranchSelectAdapter(Context context, ArrayList<RemitBankLisDetail> remitBankList, String from) {
        super(remitBankList);
        this.from = from;
    }

    @Override
    protected String getTitle(RemitBankLisDetail remitBankLisDetail) {
        return remitBankLisDetail.getName();
    }

    @Override
    protected String getDetail(RemitBankLisDetail remitBankLisDetail) {
        // Any other from value, null included, gives an empty detail; calling equals on the
        // literal keeps a null from from throwing.
        return "branch".equals(from) ? remitBankLisDetail.getAddress() : "";
    }

    public void setOnDistrictSelectedListener(onItemSelectedListener listener) {
        // Routes the base adapter's row click to onDistrictSelected with the clicked row.
        setOnRowClickListener(listener::onDistrictSelected);
    }

    public interface onItemSelectedListener {
        void onDistrictSelected(RemitBankLisDetail remitBankLisDetail);
    }
}
