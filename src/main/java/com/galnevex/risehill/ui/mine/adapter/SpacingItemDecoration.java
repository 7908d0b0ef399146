/*
 * Gives a vertical RecyclerView equal gaps: every item gets spacing pixels below it, and the first
 * adapter item also gets the same amount above it.
 */
package com.galnevex.risehill.ui.mine.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // getChildAdapterPosition is -1 (NO_POSITION) for a view no longer in the adapter, so such
        // a view gets only the bottom gap. With spacing 16, item 0 gets 16 above and below and
        // later items 16 below, so every gap is 16.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }

}
