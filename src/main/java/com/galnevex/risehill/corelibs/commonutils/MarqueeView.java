/*
 * Extends TextView so that it always reports itself focused, which keeps a marquee-ellipsized text
 * scrolling even when the view does not hold real focus. The constructors pass their arguments
 * straight to TextView.
 */
package com.galnevex.risehill.corelibs.commonutils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeView extends TextView {

    public MarqueeView(Context context) {

        super(context);

    }

    public MarqueeView(Context context,

                     @Nullable AttributeSet attrs) {

        super(context, attrs);

    }

    public MarqueeView(Context context,

                     @Nullable AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

    }

    @Override

    public boolean isFocused() {

        return true;

    }
}
