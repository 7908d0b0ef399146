/*
 * Shows a four-page onboarding pager and leads to the main screen. initView builds the fragment
 * pages, the indicator dots and a page listener. Each page selection starts that page's animation,
 * resets its neighbours, and toggles the skip button and dots, which disappear on the last page.
 * Tapping skip opens MainActivity and closes this screen.
 */
package com.galnevex.risehill.ui.splash.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.galnevex.risehill.R;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.ui.main.activity.MainActivity;
import com.galnevex.risehill.ui.order.adapter.OrderPagerAdapter;
import com.galnevex.risehill.ui.splash.fragment.GuideFragment1;
import com.galnevex.risehill.ui.splash.fragment.GuideFragment2;
import com.galnevex.risehill.ui.splash.fragment.GuideFragment3;
import com.galnevex.risehill.ui.splash.fragment.GuideFragment4;
import com.galnevex.risehill.ui.splash.fragment.GuideView;
import com.galnevex.risehill.util.ViewInflater;
import com.galnevex.risehill.widget.ViewPagerIndicator;

public class GuideActivity extends BaseActivity {
    @BindView(R.id.guide_vp)
    ViewPager guideVp;
    @BindView(R.id.btn_skip)
    Button guideSkip;
    @BindView(R.id.lin_dot)
    LinearLayout linDot;

    @Override
    public int getLayoutId() {
        // Fullscreen is set while the layout id is requested, so the guide covers the status bar
        // area.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//去除状态栏
        return R.layout.activity_guide;
    }

    @Override
    public void initPresenter() {

    }
    private OrderPagerAdapter pagerAdapter;

    @Override
    public void initView() {
        BarUtils.setNavBarColor(this, Color.parseColor("#303030"));
        // Every fragment here is later cast to GuideView in onPageSelected, so each must implement
        // it or page changes throw ClassCastException.
        Fragment[] guideFragments = new Fragment[]{GuideFragment1.newInstance(), GuideFragment2.newInstance(), GuideFragment3.newInstance(), GuideFragment4.newInstance()};
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), guideFragments);

        // There are three dots, not four, because setSelect is only called for positions 0 to 2;
        // the dots are hidden on the last page.
        ViewPagerIndicator indicator = new ViewPagerIndicator(this, linDot, 3);
        guideVp.setAdapter(pagerAdapter);
        // A limit of 4 is above the three neighbours any page can have, so all four fragments stay
        // alive for hideViews and startAnimation.
        guideVp.setOffscreenPageLimit(4);
        guideVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                ((GuideView) guideFragments[position]).startAnimation();
                // Neighbours are reset before they can be shown again. For position 3, this hides
                // page 2, and the next check fails since 4 > 3.
                if (position - 1 >= 0) {
                    ((GuideView) guideFragments[position - 1]).hideViews();
                }
                if (position + 1 <= guideFragments.length - 1) {
                    ((GuideView) guideFragments[position + 1]).hideViews();
                }
                if (position == pagerAdapter.getCount() - 1) {
                    guideSkip.setVisibility(View.GONE);
                    linDot.setVisibility(View.GONE);
                } else {
                    indicator.setSelect(position);
                    guideSkip.setVisibility(View.VISIBLE);
                    linDot.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @OnClick(R.id.btn_skip)
    public void onViewClicked() {
        // Quick repeat taps return early, so MainActivity is not started twice.
        if (ViewInflater.isFastClick()) return;

        startActivity(MainActivity.class);
        // Closing the guide means Back from MainActivity does not return here.
        finish();
    }
}
