/*
 * Vertical list decoration built for a FinanceAdapter list, holding a divider drawable and a 44dp
 * size converted to pixels. onDraw skips all work when the list has no layout manager or the
 * drawable failed to load, and otherwise hands off to clipToPadding.
 */
package com.galnevex.risehill.ui.home.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.RecyclerView;

import com.galnevex.risehill.R;
import com.galnevex.risehill.corelibs.commonutils.DisplayUtil;

public class FinanceDividerDecoration extends DividerItemDecoration {

	private Drawable divider;
	private final Rect tempRect = new Rect();
	private FinanceAdapter financeAdapter;
	private int dividerSize = 0;

	public FinanceDividerDecoration(Context context, FinanceAdapter financeAdapter) {
		super(context, DividerItemDecoration.VERTICAL);
		this.financeAdapter = financeAdapter;
		// The size is 44dp converted to pixels through DisplayUtil.
		dividerSize = DisplayUtil.dip2px(44);
		divider = ContextCompat.getDrawable(context, R.drawable.shape_divider_0_7);
	}

	@Override
	public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
		if (parent.getLayoutManager() == null || divider == null) {
			return;
		}
		clipToPadding(c, parent);
	}

	/**
	 * When the list clips to its padding, the clip area is the list's bounds minus its four
	 * paddings; otherwise the end edge is the full width. save and restore are paired, so the
	 * canvas state after this call is the same as before it.
	 */
	private void clipToPadding(Canvas c, RecyclerView parent) {
		c.save();
		int start, end;
		start = 0;
		if (parent.getClipToPadding()) {
			start = parent.getPaddingLeft();
			end = parent.getWidth() - parent.getPaddingRight();
			c.clipRect(start, parent.getPaddingTop(),
					end, parent.getHeight() - parent.getPaddingBottom());
		} else {
			end = parent.getWidth();
		}
		c.restore();
	}
}
