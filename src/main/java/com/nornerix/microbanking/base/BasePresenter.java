/*
 * Three hooks a presenter provides: toolbar setup, view setup and teardown.
 */
package com.nornerix.microbanking.base;

public interface BasePresenter {
    void initToolbar();

    void initViews();

    void onDestroy();
}
