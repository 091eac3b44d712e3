package com.ralravel.calendar.ui.base;

/**
 * What a screen offers to show progress and messages; BaseFragment passes these on to its host.
 */
public interface BaseView {
    void showLoading();

    void showErr();

    void showToast(String msg);

    void hideLoading();
}
