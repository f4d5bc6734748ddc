/*
 * Rows come from two lists. allItems, the caller's full list, is what filtering searches, and
 * shownItems is what rows are bound and counted from; a filter run swaps in its matches as
 * shownItems. Subclasses supply the title and detail text, and a tap reports the bound item to the
 * listener if one is set.
 */
package com.nornerix.microbanking.utilities;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornerix.microbanking.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A list of rows with a title and an optional detail line, filtered by the search text and
 * answering the tapped row. The pickers and the agent list extend it.
 */
public abstract class TwoLineListAdapter<T> extends RecyclerView.Adapter<TwoLineListAdapter.RowHolder> implements Filterable {
    private final List<T> allItems;
    private List<T> shownItems;
    private OnRowClickListener<T> onRowClickListener;

    protected TwoLineListAdapter(List<T> items) {
        // The caller's list is held, not copied, and both fields start as the same object, so
        // outside changes to it show up before the first filter and in every later search.
        allItems = items;
        shownItems = items;
    }

    protected abstract String getTitle(T item);

    protected abstract String getDetail(T item);

    protected void setOnRowClickListener(OnRowClickListener<T> onRowClickListener) {
        this.onRowClickListener = onRowClickListener;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_two_line, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        final T item = shownItems.get(position);
        holder.title.setText(getTitle(item));
        String detail = getDetail(item);
        holder.detail.setText(detail);
        // A null or empty detail hides the second line instead of leaving a blank gap.
        holder.detail.setVisibility(TextUtils.isEmpty(detail) ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after binding still applies; with none
            // set, a tap does nothing.
            if (onRowClickListener != null) {
                onRowClickListener.onRowClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Null becomes an empty query, which every text contains, so all items show again;
                // Locale.ROOT keeps case folding independent of the device language.
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                List<T> matches = new ArrayList<>();
                for (T item : allItems) {
                    // Title and detail are searched as one text, so "sharma 98" matches title "Ram
                    // Sharma" with detail "9812345678".
                    String text = getTitle(item) + " " + getDetail(item);
                    if (text.toLowerCase(Locale.ROOT).contains(query)) {
                        matches.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = matches;
                results.count = matches.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Filter runs performFiltering on a worker thread and this method on the UI
                // thread, so the shown list changes only here.
                shownItems = (List<T>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface OnRowClickListener<T> {
        void onRowClick(T item);
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView detail;

        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tvTitle);
            detail = itemView.findViewById(R.id.tvDetail);
        }
    }
}
