/*
 * Shows every entry of a LinkedHashMap as one key and value row in a RecyclerView. The entries are
 * copied into a list so that a position indexes them in the map's insertion order.
 */
package com.nornerix.microbanking.ConfirmDialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Key and value rows of a payment's details, in the map's order.
 */
public class ConfirmDataAdapter extends RecyclerView.Adapter<ConfirmDataAdapter.ViewHolder> {
    private final ArrayList<Map.Entry<String, String>> rows;

    public ConfirmDataAdapter(LinkedHashMap<String, String> detailMap, Context context) {
        // The list is built once, so keys added to or removed from the map afterwards never
        // appear.
        rows = new ArrayList<>(detailMap.entrySet());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_confirm_data, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position runs from 0 to getItemCount() - 1; with an empty map nothing is bound.
        holder.tvKey.setText(rows.get(position).getKey());
        holder.tvValue.setText(rows.get(position).getValue());
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvKey;
        final TextView tvValue;

        ViewHolder(View itemView) {
            super(itemView);
            tvKey = itemView.findViewById(R.id.tvKey);
            tvValue = itemView.findViewById(R.id.tvValue);
        }
    }
}
