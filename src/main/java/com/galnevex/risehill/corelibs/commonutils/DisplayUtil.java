package com.galnevex.risehill.corelibs.commonutils;

import com.galnevex.risehill.corelibs.baseapp.BaseApplication;
import com.galnevex.risehill.util.DisplayUtil2;

/**
 * Context-free dp conversion, using the application's display metrics.
 */
public class DisplayUtil {

    public static int dip2px(float dp) {
        return DisplayUtil2.dpToPx(BaseApplication.getAppContext(), dp);
    }
}
