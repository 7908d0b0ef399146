// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui.util.QMUIDrawableHelper): only the members this app calls.
package com.qmuiteam.qmui.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.ColorInt;

public final class QMUIDrawableHelper {

    private QMUIDrawableHelper() {
    }

    /** A width x height bitmap filled with color, its corners rounded by cornerRadius pixels. */
    public static BitmapDrawable createDrawableWithSize(Resources resources, int width, int height,
                                                        int cornerRadius, @ColorInt int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, paint);
        return new BitmapDrawable(resources, bitmap);
    }
}
