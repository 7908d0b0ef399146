/*
 * Shows a three-tab screen. initView builds index-aligned arrays of tab titles and fragments, a
 * pager adapter serves the fragments by position, and the sliding tab strip labels the pages from
 * the same titles. The back icon closes the activity.
 */
package com.galnevex.risehill.ui.home.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.galnevex.risehill.R;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.ui.home.fragment.CalendarFragment;
import com.galnevex.risehill.ui.home.fragment.InformationFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class InformationActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.stb_info)
    SlidingTabLayout stbInfo;
    @BindView(R.id.vp_info)
    ViewPager vpInfo;

    private String[] titles;
    private Fragment[] fragments;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Index i of titles labels fragments[i]; the second and third fragments also receive their
        // own title.
        titles = new String[]{"财经日历", "黄金评论", "财经头条"};
        fragments = new Fragment[]{CalendarFragment.newInstance(), InformationFragment.newInstance(titles[1]), InformationFragment.newInstance(titles[2])};
        // A limit of three with only three pages keeps every page alive once it is created, so
        // switching tabs does not rebuild them.
        vpInfo.setOffscreenPageLimit(3);
        vpInfo.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        // The strip reads its labels from titles, so titles and fragments must stay the same
        // length.
        stbInfo.setViewPager(vpInfo, titles);
        stbInfo.setCurrentTab(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
