// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton): only the members this app uses.
package com.qmuiteam.qmui.widget.roundwidget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.galnevex.risehill.R;

/**
 * A Button drawn on a rounded rectangle built from its XML attributes: qmui_backgroundColor,
 * qmui_borderColor, qmui_borderWidth, qmui_radius and qmui_isRadiusAdjustBounds (radius = half
 * the shorter side, giving a pill shape).
 */
public class QMUIRoundButton extends Button {

    /**
     * This stub extends a plain Button, so pressing or disabling it does not change its alpha as
     * QMUI's QMUIRoundButton does, and per-corner radius attributes are not read.
     */
    public QMUIRoundButton(Context context) {
        this(context, null);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public QMUIRoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.QMUIRoundButton, defStyleAttr, 0);
        ColorStateList bgColor = a.getColorStateList(R.styleable.QMUIRoundButton_qmui_backgroundColor);
        ColorStateList borderColor = a.getColorStateList(R.styleable.QMUIRoundButton_qmui_borderColor);
        int borderWidth = a.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_borderWidth, 0);
        int radius = a.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_radius, 0);
        boolean adjustBounds = a.getBoolean(R.styleable.QMUIRoundButton_qmui_isRadiusAdjustBounds, false);
        a.recycle();

        RoundDrawable bg = new RoundDrawable(adjustBounds);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bg.setColor(bgColor != null ? bgColor : ColorStateList.valueOf(0));
            if (borderWidth > 0) {
                bg.setStroke(borderWidth, borderColor != null ? borderColor : ColorStateList.valueOf(0));
            }
        } else {
            bg.setColor(bgColor != null ? bgColor.getDefaultColor() : 0);
            if (borderWidth > 0) {
                bg.setStroke(borderWidth, borderColor != null ? borderColor.getDefaultColor() : 0);
            }
        }
        if (!adjustBounds) {
            bg.setCornerRadius(radius);
        }
        setBackground(bg);
    }

    /** Rounded rectangle whose radius can follow its bounds. */
    private static final class RoundDrawable extends GradientDrawable {
        private final boolean mAdjustBounds;

        RoundDrawable(boolean adjustBounds) {
            mAdjustBounds = adjustBounds;
            setShape(RECTANGLE);
        }

        @Override
        protected void onBoundsChange(Rect r) {
            super.onBoundsChange(r);
            if (mAdjustBounds) {
                setCornerRadius(Math.min(r.width(), r.height()) / 2f);
            }
        }
    }
}
