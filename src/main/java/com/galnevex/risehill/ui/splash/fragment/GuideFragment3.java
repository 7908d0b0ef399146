/*
 * Shows the third guide page, animated only when a caller invokes startAnimation. iv1 runs a 600
 * ms FadeAnimator, and when that ends iv2 and iv3 start FadeAnimators of 600 and 900 ms at once.
 * hideViews zeroes the alpha of all three images so the sequence can be shown again from nothing.
 */
package com.galnevex.risehill.ui.splash.fragment;

import android.animation.Animator;
import android.widget.ImageView;

import butterknife.BindView;

import com.galnevex.risehill.R;
import com.galnevex.risehill.corelibs.base.BaseFragment;
import com.galnevex.risehill.util.anim.FadeAnimator;
import com.galnevex.risehill.util.anim.ViewAnimatorHelper;

public class GuideFragment3 extends BaseFragment implements GuideView {

    @BindView(R.id.iv_1)
    ImageView iv1;

    @BindView(R.id.iv_2)
    ImageView iv2;

    @BindView(R.id.iv_3)
    ImageView iv3;

    public static GuideFragment3 newInstance() {
        return new GuideFragment3();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_guide_3;
    }

    @Override
    public void initPresenter() {
    }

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

                    // Measured from startAnimation, iv2 finishes at 1200 ms and iv3 at 1500 ms, so
                    // iv3 lands last.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewAnimatorHelper.of(new FadeAnimator()).duration(600).playOn(iv2);
                        ViewAnimatorHelper.of(new FadeAnimator()).duration(900).playOn(iv3);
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
        // A null iv1 means the fields are unbound, since all three are bound and cleared together.
        // In that case the call changes nothing.
        if (iv1 != null) {
            iv1.setAlpha(0f);
            iv2.setAlpha(0f);
            iv3.setAlpha(0f);
        }
    }
}
