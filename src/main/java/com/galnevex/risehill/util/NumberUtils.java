/*
 * Number helpers for parsing, rounding, formatting and arithmetic on doubles. Rounding and
 * arithmetic go through a BigDecimal built from Double.toString, so they work on a double's
 * shortest decimal form, and the results are converted back to double. The boxed Double variants
 * treat null as 0, and division and remainder replace a null or zero divisor with 1.
 */
package com.galnevex.risehill.util;

import android.support.annotation.IntRange;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberUtils {
    /**
     * Shared by every caller of getPatternFormat. Each call applies its own pattern again.
     */
    private static DecimalFormat decimalFormat = null;

    //然后返回相应的实例
    public static DecimalFormat getPatternFormat(String pattern) {
        // The one instance is reconfigured on every call, so use the returned format before the
        // next call changes its pattern.
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat();
            decimalFormat.applyPattern(pattern);
        } else {
            decimalFormat.applyPattern(pattern);
            return decimalFormat;
        }
        return decimalFormat;
    }

    /**
     * String转换为Double的操作，失败时返回0
     */
    public static double parseDoubleSafe(String str) {
        try {
            // Null, empty and non-numeric input all reach the catch, so parseDoubleSafe("abc")
            // returns 0.
            return Double.parseDouble(str);
        } catch (Exception e) {
        }
        return 0d;
    }

    public static String formatMoney(Double number) {

        // The #0.00 pattern keeps at least one integer digit and exactly two decimals: 3.5 formats
        // as 3.50 and 0.456 as 0.46.
        return NumberUtils.getPatternFormat("#0.00").format(number);
    }


    /**
     * desc 保留两位小数，四舍五入
     */
    public static double round2(double f) {
        // Double.toString yields 2.675 for round2(2.675), which rounds up to 2.68. new
        // BigDecimal(2.675) would hold the binary value just below 2.675 and give 2.67.
        BigDecimal b = new BigDecimal(Double.toString(f));
        double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return f1;
    }


    public static double round4(double f) {
        BigDecimal b = new BigDecimal(Double.toString(f));
        double f1 = b.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
        return f1;
    }


    public static String formatRound2(double f) {
        BigDecimal b = new BigDecimal(Double.toString(f));
        // Rounding half-up first settles ties before DecimalFormat's default HALF_EVEN can: 0.125
        // becomes 0.13 here, while formatting alone gives 0.12.
        double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return formatMoney(f1);
    }

    public static String increaseLastDecimal(String str) {

        try {
            // The digits after the point set the step. 1.25 gets unit 0.01 and returns 1.26, and
            // 1.9 gets 0.1 and returns 2.0, keeping the original number of decimals.
            String fee_unit = str.split("\\.")[1];
            StringBuilder unit = new StringBuilder("0.");
            for (int i = 1; i < fee_unit.length(); i++) {
                unit.append("0");
            }
            unit.append("1");
            return new BigDecimal(String.valueOf(MathUtil.add(Double.valueOf(str), Double.valueOf(unit.toString()))))
                    .setScale(fee_unit.length(), BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            try {
                // Without a point, index 1 is out of range and the integer path runs, so 5 becomes
                // 6. Text that parses as neither form is returned unchanged.
                return (Integer.valueOf(str) + 1) + "";
            } catch (Exception ee) {
            }
        }
        return str;
    }

    public static String decreaseLastDecimal(String str) {

        try {
            // Mirrors increaseLastDecimal with subtraction: 1.20 becomes 1.19 and the integer 0
            // becomes -1.
            String fee_unit = str.split("\\.")[1];
            StringBuilder unit = new StringBuilder("0.");
            for (int i = 1; i < fee_unit.length(); i++) {
                unit.append("0");
            }
            unit.append("1");
            return new BigDecimal(String.valueOf(MathUtil.subtract(Double.valueOf(str), Double.valueOf(unit.toString()))))
                    .setScale(fee_unit.length(), BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            try {
                return (Integer.valueOf(str) - 1) + "";
            } catch (Exception ee) {
            }
        }
        return str;
    }

    public static double tenToNegativePower(int power) {
        return Math.pow(10, -power);
    }

    public static double roundTo(double f, int prec) {
        BigDecimal b = new BigDecimal(Double.toString(f));
        double f1 = b.setScale(prec, BigDecimal.ROUND_HALF_UP).doubleValue();
        return f1;
    }


    /*
     * desc 对double数据格式化
     *
     */

    public static String formatWithDigits(double f, @IntRange(from = 0, to = 5) int digits) {
        // The pattern has digits zeros after the point, which forces exactly that many decimals,
        // so digits 3 formats 1.5 as 1.500.
        StringBuilder format = new StringBuilder("0.");
        for (int i = 0; i < digits; i++) {
            format.append("0");
        }

        DecimalFormat df = new DecimalFormat(format.toString());
        return df.format(f);
    }


    /**
     * 用于格式化double 长度定长
     */
    public static String formatFixed(double f, int digits) {
        // Pads or rounds to exactly digits decimals in the default locale: digits 3 turns 2.5 into
        // 2.500.
        String format = "%."+digits+"f";
        return  String.format(format,f);
    }


    /**
     * 用于处理四舍五入的算法
     */
    public static double roundWithMode(double f, int digits, RoundingMode modes){
       BigDecimal b=new BigDecimal(Double.toString(f));
        // The caller picks the mode: RoundingMode.DOWN with 2 digits turns 1.239 into 1.23.
        return b.setScale(digits,modes).doubleValue();
    }



    /**
     * desc 用于判定x是否存在于a与b 范围之间
     */
    public static boolean isBetween(double a,double x,double b){
        // Both ends are inclusive and the bounds may come in either order, so isBetween(5, 3, 1)
        // and isBetween(1, 1, 5) are both true.
        return x<=Math.max(a,b) && x>=Math.min(a,b);
    }








    //针对Double的改造方法


    /**
     * 用于处理四舍五入的算法
     */
    public static Double roundBoxed(Double f, int digits){
        if(f==null){
            f=new Double(0);
        }
        BigDecimal b=new BigDecimal(Double.toString(f));
        return b.setScale(digits,BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 用于格式化double 长度定长
     */
    public static String formatBoxedDigits(Double f, int digits) {

       if(f==null){
           f=new Double(0f);
       }
        StringBuffer format=new StringBuffer("0.");
        for(int i=0;i<digits;i++){
            format.append("0");
        }
        DecimalFormat df = new DecimalFormat(format.toString());
        return df.format(f);
    }

    /**
     * 保留小数位数的加法
     */
    public static  Double addScaled(Double d1,Double d2,int scale){
        Double value=0.0;
        if(d1==null){
            d1=new Double(0);
        }
        if(d2==null){
            d2=new Double(0);
        }
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        // Summing the decimal forms avoids double error: addScaled(0.1, 0.2, 2) is 0.3, while 0.1
        // + 0.2 as doubles gives 0.30000000000000004.
        value = b1.add(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        return value;
    }

    /**
     * 实际数的精准加法
     * accurate
     */
    public static  Double addExact(Double d1,Double d2){
        Double value=0.0;
        if(d1==null){
            d1=new Double(0);
        }
        if(d2==null){
            d2=new Double(0);
        }
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        value = b1.add(b2).doubleValue();
        return value;
    }

    /**
     * 保留小数位数的减法
     */


    public static Double subtractScaled(Double d1,Double d2,int scale){
        Double value=0.0;
        if(d1==null){
            d1=new Double(0);
        }
        if(d2==null){
            d2=new Double(0);
        }
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        // subtractScaled(1.0, 0.9, 2) returns 0.1 instead of the double difference
        // 0.09999999999999998.
        value =b1.subtract(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        return value;
    }

    /**
     * 实际数的精准减法，不处理scale
     */

    public static Double subtractExact(Double d1,Double d2){
       Double value=0.0;
        if(d1==null){
            d1=new Double(0);
        }
        if(d2==null){
            d2=new Double(0);
        }
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        value =b1.subtract(b2).doubleValue();
        return value;
    }


    /**
     * 保留小数位数的乘法
     */

    public static Double multiplyScaled(Double d1,Double d2,int scale){
        Double value=0.0;
        if(d1==null){
            d1=new Double(0);
        }
        if(d2==null){
            d2=new Double(0);
        }
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        // The product is rounded half-up to scale decimals: 1.25 times 0.5 is 0.625, which becomes
        // 0.63 at scale 2.
        value = b1.multiply(b2).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        return value;
    }

    /**
     * 实际数的精确乘法
     */
    public static Double multiplyExact(Double d1,Double d2){
        Double value=0.0;
        if(d1==null){
            d1=new Double(0);
        }
        if(d2==null){
            d2=new Double(0);
        }
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        value = b1.multiply(b2).doubleValue();
        return value;
    }

    /**
     * 保留小数位数的除法
     */

    public static Double divideScaled(Double d1,Double d2,int scale){
        Double value=0.0;

        if(d1==null){
            d1=new Double(0);
        }

        // A null or zero divisor becomes 1, so divideScaled(5.0, 0.0, 2) returns 5.0 instead of
        // throwing.
        if(d2==null||d2==0){
            d2=new Double(1);
        }
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        value = b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        return value;
    }

    /**
     * 实际数的精确除法
     */
    public static Double divideExact(Double d1,Double d2){
        Double value=0.0;

        if(d1==null){
            d1=new Double(0);
        }

        if(d2==null||d2==0){
            d2=new Double(1);
        }
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        // The quotient is fixed at 12 decimals, half-up, so 1 divided by 3 returns 0.333333333333.
        value = b1.divide(b2,12, BigDecimal.ROUND_HALF_UP).doubleValue();
        return value;
    }

    /**
     * 保留小数的余数
     */
    public static double remainderScaled(Double d1,Double d2,int scale){
        double value=0;

        if(d1==null){
            d1=new Double(0);
        }

        if(d2==null||d2==0){
            d2=new Double(1);
        }
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        // The remainder takes the dividend's sign: 7.5 and 2 give 1.5, and -7 and 3 give -1.0. A
        // zero divisor becomes 1, so 2.75 and 0 give 0.75.
        value = b1.divideAndRemainder(b2)[1].setScale(scale,BigDecimal.ROUND_HALF_UP).doubleValue();
        return value;
    }


    public static String formatPercent(Double percent_value, NumberFormat percentage, int len) {
       //先检查下参数是不是你想要的
        if(percentage.equals(NumberFormat.getPercentInstance())){
            percentage.setMaximumFractionDigits(len);
        }
        return percentage.format(percent_value);
    }


    /*
    比较函数
     */
    public static int compareBoxed(Double a, Double b) {
        if(a==null){
            a=new Double(0);
        }

        if(b==null){
            b=new Double(0);
        }

        // Null counts as 0. new BigDecimal(double) keeps the exact binary values, and the result
        // is -1, 0 or 1.
        return new BigDecimal(a).compareTo(new BigDecimal(b));
    }
}
