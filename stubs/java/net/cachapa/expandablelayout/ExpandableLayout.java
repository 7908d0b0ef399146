// Stand-in for ExpandableLayout 2.9 (net.cachapa.expandablelayout): only the members this app calls.
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.galnevex.risehill.R;

/**
 * FrameLayout that shows a fraction (0 = collapsed, 1 = expanded) of its content's height (or width
 * when android:orientation="horizontal"), animating between the two.
 * XML: el_duration (ms, default 300), el_expanded (default false), el_parallax (0..1, default 1:
 * how far the content slides along while it is revealed), android:orientation (default vertical).
 */
public class ExpandableLayout extends FrameLayout {

    public interface State {
        int COLLAPSED = 0;
        int COLLAPSING = 1;
        int EXPANDING = 2;
        int EXPANDED = 3;
    }

    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;

    private int duration = 300;
    private float parallax = 1f;
    /**
     * The library saves and restores this fraction with the view's instance state; this stub has
     * no such override, so a recreated view starts over from el_expanded.
     */
    private float expansion = 0f;
    private int orientation = VERTICAL;
    private int state = State.COLLAPSED;

    private ValueAnimator animator;
    private OnExpansionUpdateListener listener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout);
            duration = a.getInt(R.styleable.ExpandableLayout_el_duration, duration);
            expansion = a.getBoolean(R.styleable.ExpandableLayout_el_expanded, false) ? 1f : 0f;
            orientation = a.getInt(R.styleable.ExpandableLayout_android_orientation, VERTICAL);
            parallax = Math.max(0f, Math.min(1f, a.getFloat(R.styleable.ExpandableLayout_el_parallax, 1f)));
            a.recycle();
        }
        state = expansion == 0f ? State.COLLAPSED : State.EXPANDED;
        setVisibility(state == State.COLLAPSED ? GONE : VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int size = orientation == HORIZONTAL ? width : height;
        int shown = Math.round(size * expansion);
        float offset = (shown - size) * parallax;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (orientation == HORIZONTAL) {
                child.setTranslationX(offset);
            } else {
                child.setTranslationY(offset);
            }
        }
        if (orientation == HORIZONTAL) {
            setMeasuredDimension(shown, height);
        } else {
            setMeasuredDimension(width, shown);
        }
    }

    public boolean isExpanded() {
        return state == State.EXPANDING || state == State.EXPANDED;
    }

    public void toggle() {
        toggle(true);
    }

    public void toggle(boolean animate) {
        if (isExpanded()) {
            collapse(animate);
        } else {
            expand(animate);
        }
    }

    public void expand() {
        expand(true);
    }

    public void expand(boolean animate) {
        setExpanded(true, animate);
    }

    public void collapse() {
        collapse(true);
    }

    public void collapse(boolean animate) {
        setExpanded(false, animate);
    }

    public void setExpanded(boolean expand, boolean animate) {
        if (expand == isExpanded()) {
            return;
        }
        float target = expand ? 1f : 0f;
        if (animate) {
            animateTo(target);
        } else {
            if (animator != null) {
                animator.cancel();
            }
            setExpansion(target, expand ? State.EXPANDED : State.COLLAPSED);
        }
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        this.listener = listener;
    }

    private void animateTo(final float target) {
        if (animator != null) {
            animator.cancel();
        }
        final int movingState = target > expansion ? State.EXPANDING : State.COLLAPSING;
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setDuration(duration);
        animator.setInterpolator(new FastOutSlowInInterpolator());
        animator.addUpdateListener(a -> setExpansion((float) a.getAnimatedValue(), movingState));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator a) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator a) {
                if (!canceled) {
                    setExpansion(target, target == 0f ? State.COLLAPSED : State.EXPANDED);
                }
            }
        });
        // the state turns at once, so isExpanded() already answers the new direction
        setExpansion(expansion, movingState);
        animator.start();
    }

    private void setExpansion(float expansion, int state) {
        boolean changed = this.expansion != expansion || this.state != state;
        this.expansion = expansion;
        this.state = state;
        setVisibility(state == State.COLLAPSED ? GONE : VISIBLE);
        requestLayout();
        if (changed && listener != null) {
            listener.onExpansionUpdate(expansion, state);
        }
    }

    public interface OnExpansionUpdateListener {
        /**
         * @param expansionFraction 0 (collapsed) .. 1 (expanded)
         * @param state             one of {@link State}
         */
        void onExpansionUpdate(float expansionFraction, int state);
    }
}
