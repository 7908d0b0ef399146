package com.galnevex.risehill.util;

/**
 * 精确的加减乘除（BigDecimal），返回基本类型 double。
 * Thin wrapper over the exact helpers of NumberUtils, so callers can cast the result directly.
 */
public class MathUtil {

    public static double add(double d1, double d2) {
        return NumberUtils.addExact(d1, d2);
    }

    public static double sub(double d1, double d2) {
        return NumberUtils.subtractExact(d1, d2);
    }

    public static double subtract(double d1, double d2) {
        return sub(d1, d2);
    }

    public static double multiply(double d1, double d2) {
        return NumberUtils.multiplyExact(d1, d2);
    }

    /**
     * d1 / d2 rounded half-up to scale decimals; a zero divisor counts as 1 (see NumberUtils.divideScaled).
     */
    public static double div(double d1, double d2, int scale) {
        return NumberUtils.divideScaled(d1, d2, scale);
    }

    public static double divide(double d1, double d2, int scale) {
        return div(d1, d2, scale);
    }

    /**
     * 手数换算（交易量 / 100），同 div。
     */
    public static double scale(double value, double unit, int scale) {
        return div(value, unit, scale);
    }

    public static double scaleLot(double value, double unit, int scale) {
        return div(value, unit, scale);
    }

    public static double scaleValue(double value, double unit, int scale) {
        return div(value, unit, scale);
    }
}
