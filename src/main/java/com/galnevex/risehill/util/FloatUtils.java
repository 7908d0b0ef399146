/*
 * Rounds floats to two decimals via Math.round(fl*100)/100, returned as a float or as formatted
 * text.
 */
package com.galnevex.risehill.util;

public class FloatUtils {

    public static float roundFloat2(float fl){
        return (float)(Math.round(fl*100))/100;
    }



    public static String formatFloat2(float fl){
        return String.format("%.2f",(float)(Math.round(fl*100))/100);
    }
}
