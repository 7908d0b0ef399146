package com.galnevex.risehill.widget;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.galnevex.risehill.R;

/**
 * Divider line. Without a background of its own it is drawn in color_dddddd.
 */
public class DividerLine extends View {

    public DividerLine(Context context) {
        this(context, null);
    }

    public DividerLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setColor(R.color.color_dddddd);
        }
    }

    /**
     * @param colorRes colour resource id of the line
     */
    public void setColor(@ColorRes int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
