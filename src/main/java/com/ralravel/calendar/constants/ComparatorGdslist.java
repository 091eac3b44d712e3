package com.ralravel.calendar.constants;

import com.ralravel.calendar.ui.fragment.tools.MonthBean;

import java.util.Comparator;

/**
 * Orders festivals by the days left until them, nearest first.
 */
public class ComparatorGdslist implements Comparator<MonthBean> {
    @Override
    public int compare(MonthBean o1, MonthBean o2) {
        return Integer.compare(o1.getNext(), o2.getNext());
    }
}
