/*
 * Feeds TrackMoneyDetails into a spinner using the platform's simple spinner layouts. Each closed
 * and dropdown row has its text rewritten with the item's transaction identifier, in place of the
 * toString that the base ArrayAdapter would show.
 */
package com.nornerix.microbanking.remittances.trackMoney.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nornerix.microbanking.remittances.trackMoney.pojo.TrackMoneyDetails;

import java.util.List;

/**
 * Spinner rows of the sent remittances, shown by transaction identifier.
 */
public class SendTrackMoneyAdapter extends ArrayAdapter<TrackMoneyDetails> {

    public SendTrackMoneyAdapter(List<TrackMoneyDetails> trackMoneyDetails, Context context) {
        super(context, android.R.layout.simple_spinner_item, trackMoneyDetails);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return withIdentifier(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return withIdentifier(super.getDropDownView(position, convertView, parent), position);
    }

    /**
     * Both platform layouts have a TextView as their root, so the cast holds. getItem reads the
     * same list the base adapter was built with.
     */
    private View withIdentifier(View row, int position) {
        ((TextView) row).setText(getItem(position).getTransactionIdentifier());
        return row;
    }
}
