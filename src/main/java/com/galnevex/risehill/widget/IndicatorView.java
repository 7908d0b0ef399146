/*
 * Draws a row of equal bars, one per page of a ViewPager, with a highlighted bar that slides
 * across them as the pager scrolls. init has to run before the view is drawn, because it reads the
 * page count, registers this view as the pager's listener, resolves the colours and creates the
 * Paint that onDraw uses. onPageScrolled stores the position and offset and redraws; the other two
 * callbacks do nothing.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View implements ViewPager.OnPageChangeListener {
    @ColorInt
    private int mainColor;
    @ColorInt
    private int assistantColor;

    /**
     * Bar width in pixels; init replaces this default.
     */
    private int barWidth = 100;
    private int count;
    private int position;
    private float positionOffset;

    private Paint paint;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int totalWidth = getWidth();
        int totalHeight = getHeight();
        // The gap spreads the leftover width evenly. For example, width 500, count 3 and barWidth
        // 100 give (500-300)/2 = 100, so bars start at 0, 200 and 400 and the outer bars touch the
        // edges.
        int space = count > 1 ? (totalWidth - (count * barWidth)) / (count - 1) : 0;

        paint.setColor(assistantColor);
        for (int i = 0; i < count; i++) {
            // The right edge equals the left edge i*(barWidth+space) plus barWidth.
            canvas.drawRect(i * (barWidth + space), 0, i * space + (i + 1) * barWidth, totalHeight, paint);
        }

        paint.setColor(mainColor);
        float resultPosition = position + positionOffset;
        // Position 1 with offset 0.5 gives 1.5*200 = 300, halfway between the bars at 200 and 400.
        int startPoint = (int) (resultPosition * (barWidth + space));
        canvas.drawRect(startPoint, 0, startPoint + barWidth, totalHeight, paint);

    }

    public void init(ViewPager bindView, int barWidth, @ColorRes int mainColor, @ColorRes int assistantColor) {
        if (bindView == null || bindView.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or ViewPager adapter can not be NULL !");
        }
        // The count is read only here, so later adapter changes need another init call.
        count = bindView.getAdapter().getCount();

        // Removing the listener first keeps a repeated init from registering this view twice.
        bindView.removeOnPageChangeListener(this);
        bindView.addOnPageChangeListener(this);

        this.barWidth = barWidth;

        // Converts the colour resource ids into colour values for drawing.
        this.mainColor = getResources().getColor(mainColor);
        this.assistantColor = getResources().getColor(assistantColor);
        if (paint == null) {
            paint = new Paint();
        }

        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost visible page and positionOffset is its scroll fraction from 0
        // up to 1.
        this.position = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
