/*
 * Shifts drawn text vertically by the font's top minus its ascent. onDraw reads the paint's font
 * metrics on the first draw, translates the canvas, then lets the normal text drawing run.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 绘制时按字体 top 与 ascent 的差值纵向偏移文字
 */

public class MyTextView extends AppCompatTextView {

    /**
     * Filled once on the first onDraw and reused on every later draw.
     */
    Paint.FontMetricsInt fontMetricsInt;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (fontMetricsInt == null) {
            fontMetricsInt = new Paint.FontMetricsInt();
            getPaint().getFontMetricsInt(fontMetricsInt);
        }

        // When top lies above ascent the offset is negative and the text moves up. Example: top
        // -30 and ascent -28 give -2 px.
        int offset = fontMetricsInt.top - fontMetricsInt.ascent;
        canvas.translate(0, offset);
        super.onDraw(canvas);
    }
}
