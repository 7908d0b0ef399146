/*
 * Shows the last guide page. startAnimation plays 600 ms FadeAnimators on iv1 and tv1 at the same
 * time. When iv1's animation ends, an inline BaseAnimator takes iv2's alpha from 0 to 1 over 600
 * ms. The start button leaves the guide for MainActivity. hideViews resets the two images and the
 * text to alpha zero so the sequence can replay.
 */
package com.galnevex.risehill.ui.splash.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnevex.risehill.R;
import com.galnevex.risehill.corelibs.base.BaseFragment;
import com.galnevex.risehill.ui.main.activity.MainActivity;
import com.galnevex.risehill.util.ViewInflater;
import com.galnevex.risehill.util.anim.BaseAnimator;
import com.galnevex.risehill.util.anim.FadeAnimator;
import com.galnevex.risehill.util.anim.ViewAnimatorHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class GuideFragment4 extends BaseFragment implements GuideView {

    @BindView(R.id.iv_1)
    ImageView iv1;

    @BindView(R.id.iv_2)
    ImageView iv2;

    @BindView(R.id.tv_1)
    TextView tv1;

    @BindView(R.id.btn_start)
    QMUIRoundButton btnStart;

    public static GuideFragment4 newInstance() {
        return new GuideFragment4();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_guide_4;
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

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The anonymous BaseAnimator fills its animator set with one
                        // ObjectAnimator on the view's alpha property. Because it runs from 0 to
                        // 1, iv2 starts fully transparent whatever its alpha was before.
                        ViewAnimatorHelper.of(new BaseAnimator() {
                            @Override
                            protected void animate(View target) {
                                getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target,
                                        "alpha", 0.f, 1.f));
                            }
                        }).duration(600).playOn(iv2);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).playOn(iv1);

        // Started right after iv1's animation is launched, not from its end listener, so tv1
        // animates alongside iv1 rather than after it.
        ViewAnimatorHelper.of(new FadeAnimator()).duration(600).playOn(tv1);
    }

    @Override
    public void hideViews() {
        // btnStart's alpha is left unchanged here. iv1 serves as the check that the views are
        // still bound.
        if (iv1 != null) {
            iv1.setAlpha(0f);
            iv2.setAlpha(0f);
            tv1.setAlpha(0);
        }
    }

    @OnClick(R.id.btn_start)
    public void onViewClicked() {
        // When ViewInflater.isFastClick returns true, the button does nothing. Otherwise it
        // opens MainActivity and finishes this activity, so back does not return to the guide.
        if (ViewInflater.isFastClick()) {
            return;
        }
        startActivity(MainActivity.class);
        getActivity().finish();
    }
}
