/*
 * Pager adapter over a fixed list of prebuilt page views. Each page is added to the pager when
 * shown and removed when discarded. The view itself is the page key, so isViewFromObject is an
 * identity check.
 */
package com.galnevex.risehill.ui.home.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
	Context context;
	/**
	 * The pages are created once and reused; getCount reads the list size on each call, so changes
	 * to the list should be followed by notifyDataSetChanged.
	 */
	ArrayList<View> views;

	public ViewPagerAdapter(Context context, ArrayList<View> views) {
		this.context = context;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return (arg0 == arg1);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return instantiateView(container, position);
	}

	public View instantiateView(ViewGroup container, int position) {
		View v = views.get(position);
		// A view can be added only while it has no parent, so destroyItem must remove it before
		// the same position is shown again.
		container.addView(v);

		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view returned by instantiateView, so the cast always matches.
		container.removeView((View) object);
	}
}
