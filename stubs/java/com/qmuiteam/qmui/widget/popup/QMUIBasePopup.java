// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui.widget.popup.QMUIBasePopup): only the members this app uses.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Base for a popup shown next to an anchor view. On show() it measures the content into
 * mWindowWidth/mWindowHeight, fills mScreenSize, asks the subclass for the position with
 * onShowBegin and shows the PopupWindow there (screen coordinates). Touching outside dismisses it.
 */
public abstract class QMUIBasePopup {

    protected Context mContext;
    protected PopupWindow mWindow;
    protected Point mScreenSize = new Point();
    protected int mWindowWidth = 0;
    protected int mWindowHeight = 0;

    private View mRootView;
    private final WindowManager mWindowManager;

    public QMUIBasePopup(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mWindow = new PopupWindow(context);
        // A background is needed for outside touches to dismiss the window; the content draws its own.
        mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mWindow.setFocusable(true);
        mWindow.setTouchable(true);
        mWindow.setOutsideTouchable(true);
    }

    /**
     * Works out where the popup goes, in screen coordinates. mWindowWidth, mWindowHeight and
     * mScreenSize are up to date when this is called.
     */
    protected abstract Point onShowBegin(View parent, View anchorView);

    /** Called after the content was measured and mWindowWidth/mWindowHeight changed. */
    protected abstract void onWindowSizeChange();

    public void setContentView(View root) {
        mRootView = root;
        mWindow.setContentView(root);
    }

    public void show(View anchor) {
        if (mRootView == null) {
            throw new IllegalStateException("setContentView must be called before show.");
        }
        mWindowManager.getDefaultDisplay().getSize(mScreenSize);
        measureWindowSize();
        Point p = onShowBegin(anchor.getRootView(), anchor);
        mWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, p.x, p.y);
    }

    public void dismiss() {
        mWindow.dismiss();
    }

    private void measureWindowSize() {
        mRootView.measure(
                View.MeasureSpec.makeMeasureSpec(mScreenSize.x, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(mScreenSize.y, View.MeasureSpec.AT_MOST));
        int width = mRootView.getMeasuredWidth();
        int height = mRootView.getMeasuredHeight();
        mWindow.setWidth(width);
        mWindow.setHeight(height);
        if (width != mWindowWidth || height != mWindowHeight) {
            mWindowWidth = width;
            mWindowHeight = height;
            onWindowSizeChange();
        }
    }
}
