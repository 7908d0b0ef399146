package com.galnevex.risehill.widget.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * A view the guide places beside its highlighted target.
 */
public interface Component {

    /**
     * getAnchor() value that puts the component above the target. Any other value puts it below.
     */
    int ANCHOR_TOP = 4;

    /**
     * The component's view. It is added to the guide overlay, so it must have no parent.
     */
    View getView(LayoutInflater inflater);

    /**
     * Side of the target the component sits on: {@link #ANCHOR_TOP} above, anything else below.
     */
    int getAnchor();

    /**
     * Horizontal alignment against the target, written as a vertical Gravity along the target's
     * edge: Gravity.TOP aligns the component's start with the target's start, Gravity.BOTTOM its end
     * with the target's end, anything else (Gravity.CENTER_VERTICAL) centres it on the target.
     */
    int getFitPosition();

    /**
     * Pixels added to the component's x position.
     */
    int getXOffset();

    /**
     * Pixels added to the component's y position.
     */
    int getYOffset();
}
