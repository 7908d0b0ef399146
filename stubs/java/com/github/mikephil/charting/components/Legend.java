// Stand-in for MPAndroidChart 2.x (customised fork, not served): only the members this app calls; draws plainly.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

/** Legend below the content: a colour square and the label of each data set. */
public class Legend extends ComponentBase {

    public Legend() {
        mTextSize = Utils.convertDpToPixel(9f);
    }
}
