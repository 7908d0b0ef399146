/*
 * A ViewFlipper that shows notices from a NoticeAdapter, one child view per item, animating
 * between them with the notice_in and notice_out animations. setAdapter hooks the adapter's change
 * callback to refreshData, which rebuilds all children in data order, so the displayed child index
 * equals the item position reported to OnNoticeClickListener.
 */
package com.galnevex.risehill.widget.NoticeView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.galnevex.risehill.R;

public class NoticeView extends ViewFlipper implements View.OnClickListener {

    private Context mContext;
    private NoticeAdapter adapter;
    private OnNoticeClickListener mOnNoticeClickListener;

    public NoticeView(Context context) {
        super(context);
    }

    public NoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOnClickListener(this);
        this.mContext = context;
        setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.notice_in));
        setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.notice_out));
    }

    public void setAdapter(NoticeAdapter adapter) {
        this.adapter = adapter;
        this.adapter.setOnDataChangedListener(new NoticeAdapter.OnDataChangedListener() {
            @Override
            public void onChanged() {
                refreshData();
            }
        });
        refreshData();
    }

    public void refreshData() {
        // Clearing first keeps the children one-to-one with the current data; with a count of zero
        // the flipper is left empty.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, adapter.getItem(i)));
        }
    }

    @Override
    public void onClick(View view) {
        // The count check stops index 0 being reported when there are no notices to show.
        if (mOnNoticeClickListener != null && adapter.getCount() > 0) {
            mOnNoticeClickListener.onNoticeClick(getDisplayedChild());
        }
    }

    public void setOnNoticeClickListener(OnNoticeClickListener onNoticeClickListener) {
        this.mOnNoticeClickListener = onNoticeClickListener;
    }

    public interface OnNoticeClickListener {
        void onNoticeClick(int current);
    }
}
