package com.galnevex.risehill.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.WindowManager;

/**
 * 界面上构件的处理方法，计算控件尺寸，屏幕尺寸，字体尺寸等
 */

public class DisplayUtil2 {
    /**
     * 获取设备屏幕的尺寸
     *
     * @return 屏幕尺寸。0：宽度、1：高度
     */
    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return new int[]{wm.getDefaultDisplay().getWidth(),
                wm.getDefaultDisplay().getHeight()};
    }


    /**
     * 根据密度的比例，统一转换像素数量，Density Independent Pixels
     *
     * @param context 界面Context
     * @param dip     要转换的像素数量(dp)
     * @return 像素数(px)
     */
    public static int dpToPx(Context context, float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for positive values: 11 dp at density
        // 1.5 is 16.5, which becomes 17. Negative results truncate toward zero instead.
        return (int) (dip * density + 0.5f);
    }

    /**
     * 根据密度的比例，反向转换像素数量，Density Independent Pixels
     *
     * @param context 界面Context
     * @param px      要转换的像素数量(px)
     * @return 像素数(dp)
     */
    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }

    /**
     * 根据密度的比例，统一转换像素数量，Density Independent Pixels
     *
     * @param context 界面Context
     * @param dip     要转换的像素数量(dp)
     * @return 像素数(px)
     */
    public static int dipToPxExact(Context context, float dip) {
        // Truncates with no rounding, so 11 dp at density 1.5 gives 16, one less than dpToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /**
     * Scale-independent Pixels，是用来表示字体大小的新单位
     *
     * @param context 界面Context
     * @param sp      要转换的像素数量(sp)
     * @return 像素数(px)
     */
    public static int spToPx(Context context, float sp) {
        return (int)
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * 根据密度的比例，反向转换像素数量，Density Independent Pixels
     *
     * @param context 界面Context
     * @param px      要转换的像素数量(px)
     * @return 像素数(dip)
     */
    public static float pxToDpFloat(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;

        return px / density;
    }

    /**
     * 根据字体密度的比例，反向转换像素数量，Scale-independent Pixels
     *
     * @param context 界面Context
     * @param px      要转换的像素数量(px)
     * @return 像素数(sp)
     */
    public static float pxToSp(Context context, float px) {
        // scaledDensity includes the user's font-size setting, so the result differs from
        // pxToDpFloat whenever that setting is not the default.
        float density = context.getResources().getDisplayMetrics().scaledDensity;

        return px / density;
    }
}
