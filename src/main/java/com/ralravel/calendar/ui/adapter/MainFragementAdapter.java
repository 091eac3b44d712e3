/*
 * Serves a fixed list of fragments to a pager, one page per list entry in list order.
 */
package com.ralravel.calendar.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MainFragementAdapter<T extends Fragment> extends FragmentPagerAdapter{

	List<T> fragments;

	public MainFragementAdapter(FragmentManager fm,List<T> fragments) {
		super(fm);
		this.fragments = fragments;
	}
	
	@Override
	public int getCount() {
		// A null list gives zero pages, and getItem then returns null instead of throwing.
		return fragments !=null ?fragments.size() :0;
	}

	@Override
	public Fragment getItem(int i) {
		return fragments !=null ?fragments.get(i):null;
	}
}
