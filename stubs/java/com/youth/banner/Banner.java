// Stand-in for Banner 1.4.10 (com.youth.banner.Banner): only the members this app calls.
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * An endless, auto-scrolling image carousel: a ViewPager whose pages are made and filled by the
 * ImageLoaderInterface. With more than one image the pages are [last, 0..n-1, first], and on
 * reaching either copy the pager jumps silently to the real page, so scrolling never hits an end.
 * Auto-scroll pauses while the user touches the banner.
 */
public class Banner extends FrameLayout {

    private static final int DEFAULT_DELAY_TIME = 2000;

    private final ViewPager mViewPager;
    private final List<Object> mImageUrls = new ArrayList<>();
    private final List<View> mPageViews = new ArrayList<>();
    @SuppressWarnings("rawtypes")
    private ImageLoaderInterface mImageLoader;
    private int mDelayTime = DEFAULT_DELAY_TIME;
    private int mCount;
    private boolean mStarted;

    private final Runnable mAutoScroll = new Runnable() {
        @Override
        public void run() {
            if (mCount > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes from XML, such as the delay time or indicator settings, are ignored here, whereas
     * Banner reads them in its constructor. The stub also draws no page indicator, while Banner
     * shows a circle indicator by default.
     */
    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != ViewPager.SCROLL_STATE_IDLE || mCount <= 1) {
                    return;
                }
                int item = mViewPager.getCurrentItem();
                if (item == 0) {
                    mViewPager.setCurrentItem(mCount, false);
                } else if (item == mCount + 1) {
                    mViewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        mImageUrls.clear();
        if (imageUrls != null) {
            mImageUrls.addAll(imageUrls);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    /** Time each page stays before the next one slides in, in milliseconds. */
    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    /** Builds the pages and starts auto-scrolling. */
    public Banner start() {
        mStarted = true;
        buildPages();
        startAutoPlay();
        return this;
    }

    /** Replaces the images and starts again from the first. */
    public void update(List<?> imageUrls) {
        setImages(imageUrls);
        start();
    }

    @SuppressWarnings("unchecked")
    private void buildPages() {
        mCount = mImageUrls.size();
        mPageViews.clear();
        // With no images this stub leaves the pager empty, where Banner shows its default image
        // instead.
        if (mImageLoader != null && mCount > 0) {
            int pages = mCount > 1 ? mCount + 2 : 1;
            for (int i = 0; i < pages; i++) {
                int index = mCount > 1 ? (i - 1 + mCount) % mCount : 0;
                View view = mImageLoader.createImageView(getContext());
                mImageLoader.displayImage(getContext(), mImageUrls.get(index), view);
                mPageViews.add(view);
            }
        }
        mViewPager.setAdapter(new BannerPagerAdapter());
        if (mCount > 1) {
            mViewPager.setCurrentItem(1, false);
        }
    }

    private void startAutoPlay() {
        removeCallbacks(mAutoScroll);
        if (mStarted && mCount > 1) {
            postDelayed(mAutoScroll, mDelayTime);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(mAutoScroll);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            stopAutoPlay();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                || action == MotionEvent.ACTION_OUTSIDE) {
            startAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private final class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mPageViews.get(position);
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
