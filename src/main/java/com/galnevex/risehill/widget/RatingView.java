/*
 * Draws a star-style rating bar from two bitmaps: a row of normal icons, with selected icons
 * painted over the first mSelectNumber slots. The size comes only from the normal bitmap, the icon
 * count and the gap. Touches update the selection live as the finger moves, and getSelectNumber
 * and setSelectNumber let code read or set it.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.galnevex.risehill.R;

public class RatingView extends View {
    private int mGrateNumber = 5;
    private int mBothPadding = 5;
    private int mCurrentNumber = 0;
    private int mSelectNumber = 0;
    private Bitmap mNormalRatingBar, mSelectRatingBar;

    public RatingView(Context context) {
        this(context, null);
    }

    public RatingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads styleable entries by raw index: 1 is the normal image, 3 the selected image, 2 the
        // icon count and 0 the gap in pixels. Both images are required, and a missing one throws
        // here before onMeasure could use a null bitmap.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyRatingView);
        int mNNormalResource = typedArray.getResourceId(1, 0);
        if (mNNormalResource == 0) throw new RuntimeException("未设置属性");
        mNormalRatingBar = BitmapFactory.decodeResource(getResources(), mNNormalResource);
        int mNSelectResource = typedArray.getResourceId(3, 0);
        if (mNSelectResource == 0) throw new RuntimeException("未设置属性");
        mSelectRatingBar = BitmapFactory.decodeResource(getResources(), mNSelectResource);
        mGrateNumber = typedArray.getInt(2, mGrateNumber);
        mBothPadding = typedArray.getDimensionPixelSize(0, mBothPadding);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The incoming measure specs are ignored and the size is set by the content alone.
        // Example: 5 icons 40px wide with a 5px gap and no padding give 5*40 + 5*4 = 220px.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width, height;
        height = mNormalRatingBar.getHeight() + getPaddingTop() + getPaddingBottom();
        width = mGrateNumber * mNormalRatingBar.getWidth() + mBothPadding * (mGrateNumber - 1) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x, y;
        for (int i = 0; i < mGrateNumber; i++) {
            x = (mNormalRatingBar.getWidth() + mBothPadding) * i + getPaddingLeft();
            y = getPaddingTop();
            canvas.drawBitmap(mNormalRatingBar, x, y, null);
        }
        // Selected icons are drawn over the normal ones at the same slot positions, so each slot
        // shows one or the other.
        for (int i = 0; i < mSelectNumber; i++) {
            x = (mSelectRatingBar.getWidth() + mBothPadding) * i + getPaddingLeft();
            y = getPaddingTop();
            canvas.drawBitmap(mSelectRatingBar, x, y, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // Slot under the finger, counted in icon-plus-gap steps. Example: 40px icons, 5px
                // gap, no padding, x=100 gives 100/45 = 2, then 3. A touch inside the first slot
                // gives 1, and a touch left of the content clears the rating.
                mCurrentNumber = (int) ((event.getX() - this.getPaddingLeft()) / (mNormalRatingBar.getWidth() + mBothPadding));
                if (mCurrentNumber < 0) mCurrentNumber = 0;
                if (event.getX() >= this.getPaddingLeft()) { mCurrentNumber += 1;}
                // Redraws only when the slot count actually changes, which keeps repeated move
                // events cheap.
                if (mCurrentNumber != mSelectNumber) {
                    mSelectNumber = mCurrentNumber;
                    invalidate();
                }
                break;
        }
        // Consumes every event so the view keeps receiving MOVE and UP after DOWN.
        return true;
    }

    @SuppressWarnings("unused")
    public int getSelectNumber() {
        return mSelectNumber;
    }

    @SuppressWarnings("unused")
    public void setSelectNumber(int selectNumber) {
        // The value is not clamped; onDraw paints exactly that many selected icons.
        mSelectNumber = selectNumber;
        invalidate();
    }
}
