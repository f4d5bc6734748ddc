/*
 * Screen contract for a presenter of type T: progress, error and success messages, setup, token
 * failure, field reset.
 */
package com.nornerix.microbanking.base;

public interface BaseView<T> {
    void setPresenter(T presenter);

    void showProgress(String title, String msg);

    void hideProgress();

    void showErrorMsg(String title, String errMsg);

    void showSuccessSms(String response);

    void initToolbar();

    void initViews();

    void accessTokenFailed(boolean showLockScreen);

    void clearFields();
}
