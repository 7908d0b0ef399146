/*
 * An image view that switches between resource images by an index into an array given to
 * setDrawables.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class ThreeStatusImageView extends AppCompatImageView {

    private int[] drawables;
    private int status;

    public ThreeStatusImageView(Context context) {
        super(context);
        init();
    }

    public ThreeStatusImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ThreeStatusImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    public void setStatus(int status) {
        // Ignored until drawables are set. An out-of-range index is still stored as the status,
        // but the image stays unchanged.
        if (drawables == null) return;
        this.status = status;
        if (drawables.length > status) {
            setImageResource(drawables[status]);
        }
    }


    /**
     * Resets to index 0 and shows the first image, so the array must hold at least one entry.
     */
    public void setDrawables(int[] drawables) {
        this.drawables = drawables;
        status = 0;
        setImageResource(drawables[status]);
    }

    public int[] getDrawables() {
        return drawables;
    }

    public int getStatus() {
        return status;
    }
}
