/*
 * Adapts remit agents to the shared two-line rows: the name is the title, and the detail is the
 * address followed by the contact number on its own line when one exists.
 */
package com.nornerix.microbanking.remittances.findAgent.adapter;

import android.content.Context;

import com.nornerix.microbanking.remittances.send_money.model.RemitBankLisDetail;
import com.nornerix.microbanking.utilities.TwoLineListAdapter;

import java.util.ArrayList;

/**
 * The remit agents of a district: name, then address and contact number.
 */
public class AgentListAdapter extends TwoLineListAdapter<RemitBankLisDetail> {

    public AgentListAdapter(ArrayList<RemitBankLisDetail> agents, Context context) {
        super(agents);
    }

    @Override
    protected String getTitle(RemitBankLisDetail agent) {
        return agent.getName();
    }

    @Override
    protected String getDetail(RemitBankLisDetail agent) {
        // A null address is joined by string concatenation and so shows as the word null.
        return agent.getAddress() + (agent.getContactNumber() != null ? "\n" + agent.getContactNumber() : "");
    }
}
