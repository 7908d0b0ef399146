/*
 * Draws a horizontally centred row of equal dots and animates which one is highlighted, moving the
 * highlight one dot to the right every 300 ms and wrapping back to the first. A Handler bound to
 * the constructing thread's looper reposts the step runnable. start resets and restarts the cycle,
 * while stop and detaching from the window cancel it. The runnable also stops rescheduling itself
 * while the view is not visible.
 */
package com.galnevex.risehill.widget.socket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.galnevex.risehill.R;

public class DotsProgressBar extends View {
    private Paint mPaintFill    = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaint        = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Handler mHandler    = new Handler();
    private float mRadius;                      //圆点半径
    private int mIndex          = 0;            //被选中的点
    private int widthSize;                      //见 onMeasure
    private int heightSize;
    private float margin        = 20;           //点之间的间距
    private int mDotCount        = 3;
    private int step            = 1;

    public DotsProgressBar(Context context) {
        super(context);
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DotsProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mRadius = context.getResources().getDimension(R.dimen.circle_indicator_radius);
        margin = context.getResources().getDimension(R.dimen.dp_10);

        mPaintFill.setStyle(Paint.Style.FILL);
        mPaintFill.setColor(ContextCompat.getColor(context, R.color.mainColor));

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(context, R.color.main_color_orange_75p));

        // The animation begins as soon as the view is constructed.
        start();
    }

    /** 设置圆点个数 **/
    public void setDotsCount(int dotCount) {
        // No redraw or re-measure is requested, so the new count takes effect on the next draw.
        mDotCount = dotCount;
    }

    public void start() {
        // Set to -1 so the first run steps to 0 and highlights the first dot at once.
        mIndex = -1;
        mHandler.removeCallbacks(mRunnable);
        mHandler.post(mRunnable);
    }

    public void stop() {
        mHandler.removeCallbacks(mRunnable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Height is the dot diameter plus vertical padding. The radius is cast to int before
        // doubling, so 4.5 px gives 8, not 9.
        heightSize = (int) mRadius * 2 + getPaddingBottom() + getPaddingTop();

        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //要保证drawcircle时，像在中间，故宽度要先去掉两边的间隔，使两端是对称的
        float startX = (widthSize - mDotCount * mRadius * 2 - (mDotCount + 1) * margin) / 2;
        float startY = heightSize / 2;
        for (int i = 0; i < mDotCount; i++) {
            if (i == 0){
                startX += margin + mRadius;
            } else {
                startX += mRadius * 2 + margin;
            }

            if (i == mIndex) {
                canvas.drawCircle(startX, startY, mRadius, mPaintFill);
            } else {
                canvas.drawCircle(startX, startY, mRadius, mPaint);
            }
        }
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Returning without reposting ends the cycle, so start must be called again once the
            // view is visible.
            if (getVisibility() != VISIBLE) return;

            mIndex += step;
            if (mIndex < 0) {
                mIndex = 1;
                step = 1;
            } else if (mIndex > mDotCount - 1) {
                mIndex = 0;
                step = 1;
            }
            invalidate();
            mHandler.postDelayed(mRunnable, 300);
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
