/*
 * A RelativeLayout whose constructors chain to the three-argument one, which calls initView.
 * initView has an empty body, so the view adds nothing beyond RelativeLayout.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MineItemView extends RelativeLayout {
    public MineItemView(Context context) {
        this(context, null);
    }

    public MineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
    }


}
