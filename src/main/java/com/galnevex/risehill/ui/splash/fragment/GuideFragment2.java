/*
 * Shows the second guide page. startAnimation plays a 600 ms FadeAnimator on iv1. When that ends,
 * it starts a SlideUpAnimator on iv2 and a ScaleAnimator on iv3 together, each 600 ms long. Unlike
 * the first page, this one schedules nothing itself, so a caller must invoke startAnimation, and
 * hideViews resets the three images to alpha zero before a replay.
 */
package com.galnevex.risehill.ui.splash.fragment;

import android.animation.Animator;
import android.widget.ImageView;

import butterknife.BindView;

import com.galnevex.risehill.R;
import com.galnevex.risehill.corelibs.base.BaseFragment;
import com.galnevex.risehill.util.anim.FadeAnimator;
import com.galnevex.risehill.util.anim.ScaleAnimator;
import com.galnevex.risehill.util.anim.SlideUpAnimator;
import com.galnevex.risehill.util.anim.ViewAnimatorHelper;

public class GuideFragment2 extends BaseFragment implements GuideView {

    @BindView(R.id.iv_1)
    ImageView iv1;

    @BindView(R.id.iv_2)
    ImageView iv2;

    @BindView(R.id.iv_3)
    ImageView iv3;

    public static GuideFragment2 newInstance() {
        return new GuideFragment2();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_guide_2;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Empty because nothing here starts the animation. That is left to callers of startAnimation.
     */
    @Override
    protected void initView() {
    }

    @Override
    public void startAnimation() {
        ViewAnimatorHelper.of(new FadeAnimator()).duration(600).listener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    // Both follow-up animations begin at the same moment, so the whole sequence
                    // ends 1200 ms after startAnimation.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewAnimatorHelper.of(new SlideUpAnimator()).duration(600).playOn(iv2);
                        ViewAnimatorHelper.of(new ScaleAnimator()).duration(600).playOn(iv3);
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
        // Only iv1 is checked because the binding sets and clears all three fields together.
        if (iv1 != null) {
            iv1.setAlpha(0f);
            iv2.setAlpha(0f);
            iv3.setAlpha(0f);
        }
    }
}
