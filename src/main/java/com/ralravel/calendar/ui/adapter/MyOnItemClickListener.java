package com.ralravel.calendar.ui.adapter;

import android.view.View;

/**
 * Click on a list item or option: the view tapped and its position (or option number).
 */
public interface MyOnItemClickListener {
    void onItemClick(View view, int position);
}
