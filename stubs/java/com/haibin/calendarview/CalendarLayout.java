// Stand-in for CalendarView 3.x (com.haibin.calendarview): only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.galnevex.risehill.R;

/**
 * Vertical layout whose first child is a CalendarView, followed by content (e.g. a list). It is
 * either expanded (the whole month shows) or shrunk (only the selected day's week shows).
 * A vertical swipe switches: up shrinks; down expands unless it starts on the content view while
 * that can still scroll up.
 * XML (app:): calendar_content_view_id (the content view), default_status (expand | shrink).
 */
public class CalendarLayout extends LinearLayout {
    private static final int STATUS_SHRINK = 1;

    private final int mContentViewId;
    private final int mDefaultStatus;
    private final int mTouchSlop;
    private CalendarView mCalendarView;
    private View mContentView;

    private float mDownX;
    private float mDownY;
    private boolean mSwitched;
    private final Rect mRect = new Rect();

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarLayout);
        mContentViewId = a.getResourceId(R.styleable.CalendarLayout_calendar_content_view_id, 0);
        mDefaultStatus = a.getInt(R.styleable.CalendarLayout_default_status, 0);
        a.recycle();
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mCalendarView = (CalendarView) getChildAt(0);
        mContentView = mContentViewId == 0 ? null : findViewById(mContentViewId);
        if (mDefaultStatus == STATUS_SHRINK) {
            mCalendarView.showWeekView();
        }
    }

    /** Whether the whole month is showing. */
    public boolean isExpand() {
        return mCalendarView.isMonthShown();
    }

    /** Shows the whole month; false if it was already showing. */
    public boolean expand() {
        if (isExpand()) {
            return false;
        }
        mCalendarView.showMonthView();
        return true;
    }

    /** Shows only the selected day's week; false if already shrunk. */
    public boolean shrink() {
        if (!isExpand()) {
            return false;
        }
        mCalendarView.showWeekView();
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return trackSwipe(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackSwipe(event);
        return true;
    }

    /** Follows a gesture; returns true once a vertical swipe has switched the mode. */
    private boolean trackSwipe(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mSwitched = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mSwitched) {
                    return true;
                }
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
                    return false;
                }
                if (dy < 0) {
                    mSwitched = shrink();
                } else if (!startedOnScrollableContent()) {
                    mSwitched = expand();
                }
                return mSwitched;
            default:
                return mSwitched;
        }
    }

    private boolean startedOnScrollableContent() {
        if (mContentView == null || !mContentView.canScrollVertically(-1)) {
            return false;
        }
        mContentView.getDrawingRect(mRect);
        offsetDescendantRectToMyCoords(mContentView, mRect);
        return mRect.contains((int) mDownX, (int) mDownY);
    }
}
