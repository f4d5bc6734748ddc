package com.nornerix.microbanking.bankingTab.transactionhistory;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The larger app's paging scroll listener of the transaction history; this module only names its
 * type in SelectBranchActivity.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
}
