// Stand-in for Blankj AndroidUtilCode 1.x (com.blankj.utilcode.util.SpanUtils): only the members this app calls.
package com.blankj.utilcode.util;

import android.graphics.Typeface;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;

/**
 * Builds styled text piece by piece. Each setter styles the piece appended last; the piece is
 * written out when the next piece is appended or when create() is called.
 */
public final class SpanUtils {

    /** appendImage alignment 0; 1 is ALIGN_BASELINE (same values as DynamicDrawableSpan). */
    private static final int ALIGN_BOTTOM = 0;

    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    private CharSequence mText;
    private int mImageResId;
    private int mAlign;

    private boolean mHasForeground;
    private int mForegroundColor;
    private int mFontSize = -1;
    private boolean mFontSizeIsSp;
    private boolean mBold;
    private ClickableSpan mClickSpan;

    public SpanUtils() {
    }

    public SpanUtils append(CharSequence text) {
        flush();
        mText = text;
        return this;
    }

    /** Appends an image from a drawable resource, aligned to the bottom (0) or the baseline (1). */
    public SpanUtils appendImage(@DrawableRes int resourceId, int align) {
        flush();
        mImageResId = resourceId;
        mAlign = align;
        return this;
    }

    public SpanUtils setForegroundColor(@ColorInt int color) {
        mHasForeground = true;
        mForegroundColor = color;
        return this;
    }

    /** Text size in sp when isSp is true, otherwise in px. */
    public SpanUtils setFontSize(int size, boolean isSp) {
        mFontSize = size;
        mFontSizeIsSp = isSp;
        return this;
    }

    public SpanUtils setBold() {
        mBold = true;
        return this;
    }

    public SpanUtils setClickSpan(ClickableSpan clickSpan) {
        mClickSpan = clickSpan;
        return this;
    }

    public SpannableStringBuilder create() {
        flush();
        return mBuilder;
    }

    /** Writes the pending piece with its styles and clears the styles for the next one. */
    private void flush() {
        if (mText != null) {
            int start = mBuilder.length();
            mBuilder.append(mText);
            applyStyles(start, mBuilder.length());
        } else if (mImageResId != 0) {
            int start = mBuilder.length();
            mBuilder.append('\uFFFC');
            mBuilder.setSpan(new ImageSpan(Utils.getApp(), mImageResId, mAlign), start, mBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            applyStyles(start, mBuilder.length());
        }
        mText = null;
        mImageResId = 0;
        mAlign = ALIGN_BOTTOM;
        mHasForeground = false;
        mFontSize = -1;
        mBold = false;
        mClickSpan = null;
    }

    private void applyStyles(int start, int end) {
        if (start == end) {
            return;
        }
        int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
        if (mHasForeground) {
            mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, flag);
        }
        if (mFontSize != -1) {
            int px = mFontSizeIsSp
                    ? Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mFontSize,
                    Utils.getApp().getResources().getDisplayMetrics()))
                    : mFontSize;
            mBuilder.setSpan(new AbsoluteSizeSpan(px), start, end, flag);
        }
        if (mBold) {
            mBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flag);
        }
        if (mClickSpan != null) {
            mBuilder.setSpan(mClickSpan, start, end, flag);
        }
    }
}
