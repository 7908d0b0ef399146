/*
 * Shows the first guide page, which starts its own animation 600 ms after view setup.
 * startAnimation plays a 600 ms FadeAnimator on iv1. When that ends, it starts FadeAnimators on
 * iv2 to iv5 together, with durations stepping from 400 to 1000 ms, so they finish one after
 * another. hideViews sets every image's alpha to zero so the sequence can replay from blank.
 */
package com.galnevex.risehill.ui.splash.fragment;

import android.animation.Animator;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;

import com.galnevex.risehill.R;
import com.galnevex.risehill.corelibs.base.BaseFragment;
import com.galnevex.risehill.util.anim.FadeAnimator;
import com.galnevex.risehill.util.anim.ViewAnimatorHelper;

public class GuideFragment1 extends BaseFragment implements GuideView {

    @BindView(R.id.iv_1)
    ImageView iv1;

    @BindView(R.id.iv_2)
    ImageView iv2;

    @BindView(R.id.iv_3)
    ImageView iv3;

    @BindView(R.id.iv_4)
    ImageView iv4;

    @BindView(R.id.iv_5)
    ImageView iv5;

    private Handler handler;

    /**
     * Kept in a field so onDestroyView removes exactly this Runnable from the handler queue.
     */
    private final Runnable startRunnable = this::startAnimation;

    public static GuideFragment1 newInstance() {
        return new GuideFragment1();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_guide_1;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        // A Handler created without arguments posts to the thread running initView.
        handler = new Handler();
        handler.postDelayed(startRunnable, 600);
    }

    @Override
    public void onDestroyView() {
        // Cancels the pending start if the view is torn down within the first 600 ms, so
        // startAnimation never runs on views that are gone.
        if (handler != null) {
            handler.removeCallbacks(startRunnable);
        }
        super.onDestroyView();
    }

    @Override
    public void startAnimation() {
        ViewAnimatorHelper.of(new FadeAnimator()).duration(600).listener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // Measured from the start of startAnimation, iv1 ends at 600 ms, then iv2 ends at
            // 1000, iv3 at 1200, iv4 at 1400 and iv5 at 1600 ms.
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewAnimatorHelper.of(new FadeAnimator()).duration(400).playOn(iv2);
                ViewAnimatorHelper.of(new FadeAnimator()).duration(600).playOn(iv3);
                ViewAnimatorHelper.of(new FadeAnimator()).duration(800).playOn(iv4);
                ViewAnimatorHelper.of(new FadeAnimator()).duration(1000).playOn(iv5);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(iv1);
    }

    @Override
    public void hideViews() {
        // Checking iv1 alone is enough because the binding sets and clears all five together. When
        // the views are unbound, the call does nothing.
        if (iv1 != null) {
            iv1.setAlpha(0f);
            iv2.setAlpha(0f);
            iv3.setAlpha(0f);
            iv4.setAlpha(0f);
            iv5.setAlpha(0f);
        }
    }
}
