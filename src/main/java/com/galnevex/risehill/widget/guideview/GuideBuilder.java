package com.galnevex.risehill.widget.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the settings of a Guide: the view to highlight, how the highlight is cut, how the mask
 * reacts to touches, and the components shown beside the target.
 */
public class GuideBuilder {

    View targetView;
    int alpha = 150;
    int paddingLeft;
    int paddingRight;
    int corner;
    boolean autoDismiss = true;
    boolean overlayTarget;
    boolean outsideTouchable;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * Opacity of the dark mask, 0..255.
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /**
     * Pixels the highlight reaches past the target's left edge (negative: inside it).
     */
    public GuideBuilder setHighTargetPaddingLeft(int padding) {
        this.paddingLeft = padding;
        return this;
    }

    /**
     * Pixels the highlight reaches past the target's right edge (negative: inside it).
     */
    public GuideBuilder setHighTargetPaddingRight(int padding) {
        this.paddingRight = padding;
        return this;
    }

    /**
     * Whether a tap on the mask closes the guide.
     */
    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }

    /**
     * Corner radius of the highlight, in pixels.
     */
    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    /**
     * true: the mask takes touches on the highlight too; false: they reach the target.
     */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /**
     * true: touches on the mask outside the highlight reach the screen below.
     */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
