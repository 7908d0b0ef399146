/*
 * Positions a bubble popup next to an anchor view and picks its show animation from where it
 * lands. onShowBegin runs calculatePosition, which fills mX, mY, mArrowCenter and mDirection.
 * setAnimationStyle then reads mDirection and mArrowCenter, and the returned Point adds the
 * configured offsets. The margin, offset, direction and animation setters only store values that
 * the next onShowBegin reads, so they must be called before showing. setContentView places the
 * content inside an inflated root layout's "box" container, rounding the corners of content that
 * has a background.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galnevex.risehill.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.IQMUILayout;
import com.qmuiteam.qmui.widget.popup.QMUIBasePopup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 气泡弹窗
 */
public class MyPopup extends QMUIBasePopup {

    // 动画
    public static final int ANIM_GROW_FROM_LEFT = 1;
    /**
     * Values are left 1, right 2, center 3 and auto 4. setAnimationStyle matches exactly these,
     * and any other value leaves the window animation unchanged.
     */
    public static final int ANIM_GROW_FROM_RIGHT = 1 << 1;
    public static final int ANIM_GROW_FROM_CENTER = 3;
    public static final int ANIM_AUTO = 4;
    // 方向
    public static final int DIRECTION_TOP = 0;
    /**
     * Top is 0, bottom 1 and none 2. The Direction annotation has source retention and only labels
     * the int fields and parameters that take these values.
     */
    public static final int DIRECTION_BOTTOM = 1;
    public static final int DIRECTION_NONE = 2;
    @Retention(RetentionPolicy.SOURCE)
    public @interface Direction{}


    /**
     * Both stay -1 until the first calculatePosition call.
     */
    protected int mX = -1; // popup在屏幕上的X坐标
    protected int mY = -1; // popup在屏幕上的Y坐标

    private int mPopupLeftRightMinMargin = 0;   // 默认popup相对于横向方向屏幕margin
    private int mPopupTopBottomMinMargin = 0;   // 默认popup相对于纵向方向的屏幕margin
    private int mOffsetX = 0;   // 整体展示时相对于最终位置的X轴偏移
    private int mOffsetYWhenTop = 0;    // 展示在anchor view上面时，相对于最终位置的Y轴偏移
    private int mOffsetYWhenBottom = 0; // 展示在anchor view下面时，相对于最终位置的Y轴偏移
    /**
     * Set only when there is an anchor. With a null anchor it keeps its previous value, 0 before
     * any anchored show, and ANIM_AUTO still reads it.
     */
    protected int mArrowCenter; // 箭头在屏幕上的x坐标
    protected int mAnimStyle = ANIM_AUTO;    // 动画style--默认自动选择
    @Direction
    private int mPreferredDirection;   // 偏好方向
    @Direction
    protected int mDirection;   // 最终展示的方向

    public MyPopup(Context context, @Direction int preferredDirection) {
        super(context);
        mPreferredDirection = preferredDirection;
        mDirection = mPreferredDirection;
    }

    public MyPopup(Context context) {
        this(context, DIRECTION_NONE);
    }

    public void setPopupLeftRightMinMargin(int popupLeftRightMinMargin) {
        mPopupLeftRightMinMargin = popupLeftRightMinMargin;
    }

    public void setPopupTopBottomMinMargin(int popupTopBottomMinMargin) {
        mPopupTopBottomMinMargin = popupTopBottomMinMargin;
    }

    public void setPositionOffsetX(int offsetX) {
        mOffsetX = offsetX;
    }

    public void setPositionOffsetYWhenTop(int offsetYWhenTop) {
        mOffsetYWhenTop = offsetYWhenTop;
    }

    public void setPositionOffsetYWhenBottom(int offsetYWhenBottom) {
        mOffsetYWhenBottom = offsetYWhenBottom;
    }

    /**
     * Changes only the request; mDirection is reset from it on the next anchored show.
     */
    public void setPreferredDirection(@Direction int direction) {
        mPreferredDirection = direction;
    }

    @Override
    protected Point onShowBegin(View parent, View anchorView) {
        // Must run first because setAnimationStyle reads the mDirection and mArrowCenter it sets.
        calculatePosition(anchorView);
        setAnimationStyle(mScreenSize.x, mArrowCenter); // 设置动画显示
        int offsetY = 0;
        if (mDirection == DIRECTION_TOP) {
            offsetY = mOffsetYWhenTop;
        } else if (mDirection == DIRECTION_BOTTOM) {
            offsetY = mOffsetYWhenBottom;
        }
        return new Point(mX + mOffsetX, mY + offsetY);
    }

    private void calculatePosition(View anchorView) {
        if (anchorView != null) {
            int[] location = new int[2];
            // 获取anchor view的坐标
            anchorView.getLocationOnScreen(location);
            mArrowCenter = location[0] + anchorView.getWidth() / 2;
            // The popup is centred on the arrow and clamped to the side margin. Example with
            // screen 1080, window 400, margin 20: centre 150 gives -50, which is not above 20, so
            // mX is 20. Centre 1000 gives a right edge of 1200, which is not below 1060, so mX is
            // 1080-20-400 = 660.
            if (mArrowCenter < mScreenSize.x/2) {   // 箭头在屏幕左边
                if (mArrowCenter - mWindowWidth/2 > mPopupLeftRightMinMargin) {
                    mX = mArrowCenter - mWindowWidth/2;
                } else {
                    mX = mPopupLeftRightMinMargin;
                }
            } else {
                if (mArrowCenter + mWindowWidth/2 < mScreenSize.x - mPopupLeftRightMinMargin) {
                    mX = mArrowCenter - mWindowWidth / 2;
                } else {
                    mX = mScreenSize.x - mPopupLeftRightMinMargin - mWindowWidth;
                }
            }
            // Resetting each time keeps a flip from an earlier show from sticking.
            mDirection = mPreferredDirection;
            switch (mDirection) {
                case DIRECTION_TOP:
                    // Above the anchor; if that passes the top margin, it flips below. Example:
                    // anchor y 100, window 300, margin 0 gives -200, so the popup moves to 100
                    // plus the anchor height and the direction becomes bottom. The flipped spot is
                    // not checked again.
                    mY = location[1] - mWindowHeight;
                    if (mY < mPopupTopBottomMinMargin) {
                        mY = location[1] + anchorView.getHeight();
                        mDirection = DIRECTION_BOTTOM;
                    }
                    break;
                case DIRECTION_BOTTOM:
                    // Mirror of the top case: if the popup's bottom would pass the bottom margin,
                    // it moves above the anchor and the direction becomes top.
                    mY = location[1] + anchorView.getHeight();
                    if (mY > mScreenSize.y - mPopupTopBottomMinMargin - mWindowHeight) {
                        mY = location[1] - mWindowHeight;
                        mDirection = DIRECTION_TOP;
                    }
                    break;
                case DIRECTION_NONE:
                    // The popup's top is aligned with the anchor's top, with no flipping.
                    mY = location[1];
                    break;
                default:
                    break;
            }
        } else {
            // Without an anchor the popup is centred on screen with direction none, so it gets no
            // Y offset and the PopDown animations.
            mX = (mScreenSize.x - mWindowWidth)/2;
            mY = (mScreenSize.y - mWindowHeight)/2;
            mDirection = DIRECTION_NONE;
        }
    }

    private void setAnimationStyle(int screenWidth, int arrowCenterX) {
        // Only top uses the PopUp styles; bottom and none both use PopDown.
        boolean isOnTop = mDirection == DIRECTION_TOP;
        switch (mAnimStyle) {
            case ANIM_GROW_FROM_CENTER:
                mWindow.setAnimationStyle(isOnTop ?
                        R.style.QMUI_Animation_PopUpMenu_Center : R.style.QMUI_Animation_PopDownMenu_Center);
                break;
            case ANIM_GROW_FROM_LEFT:
                mWindow.setAnimationStyle(isOnTop ?
                        R.style.QMUI_Animation_PopUpMenu_Left : R.style.QMUI_Animation_PopDownMenu_Left);
                break;
            case ANIM_GROW_FROM_RIGHT:
                mWindow.setAnimationStyle(isOnTop ?
                        R.style.QMUI_Animation_PopUpMenu_Right : R.style.QMUI_Animation_PopDownMenu_Right);
                break;
            case ANIM_AUTO:
                // The screen is split in quarters. Width 1080 gives 270: arrows at or below 270
                // use left, 271 to 809 use center, and 810 and above use right.
                int widthEachPart = screenWidth / 4;
                if (arrowCenterX <= widthEachPart) {
                    mWindow.setAnimationStyle(isOnTop ?
                            R.style.QMUI_Animation_PopUpMenu_Left : R.style.QMUI_Animation_PopDownMenu_Left);
                } else if (arrowCenterX > widthEachPart && arrowCenterX < widthEachPart * 3) {
                    mWindow.setAnimationStyle(isOnTop ?
                            R.style.QMUI_Animation_PopUpMenu_Center : R.style.QMUI_Animation_PopDownMenu_Center);
                } else {
                    mWindow.setAnimationStyle(isOnTop ?
                            R.style.QMUI_Animation_PopUpMenu_Right : R.style.QMUI_Animation_PopDownMenu_Right);
                }
                break;
            default:
                break;
        }
    }

    public void setAnimStyle(int animStyle) {
        mAnimStyle = animStyle;
    }

    @Override
    protected void onWindowSizeChange() {

    }

    /**
     * FrameLayout params suit the FrameLayout box that setContentView adds content to.
     */
    public ViewGroup.LayoutParams generateLayoutParam(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }


    @Override
    public void setContentView(View contentView) {
        // Only content that has a background gets rounded corners. An IQMUILayout takes the radius itself;
        // any other view is wrapped in a QMUIFrameLayout that carries it.
        if (contentView.getBackground() != null) {
            if (contentView instanceof IQMUILayout) {
                ((IQMUILayout) contentView).
                        setRadius(getRootLayoutRadius(mContext));
            } else {
                QMUIFrameLayout wrapFrameLayout = new QMUIFrameLayout(mContext);
                wrapFrameLayout.setRadius(getRootLayoutRadius(mContext));
                wrapFrameLayout.addView(contentView);
                contentView = wrapFrameLayout;
            }
        }
        // Inflated without a parent. Any layout returned by getRootLayout must contain a
        // FrameLayout with id box, or the cast and addView below fail.
        FrameLayout root = (FrameLayout) LayoutInflater.from(mContext).
                inflate(getRootLayout(), null, false);

        FrameLayout box = (FrameLayout) root.findViewById(R.id.box);
        box.addView(contentView);
        // The base popup receives the inflated root, not the bare content.
        super.setContentView(root);
    }

    /**
     * 获取root view的布局文件，需要有个id为'box'的view用来放置popup本身的布局
     */
    @LayoutRes
    protected int getRootLayout() {
        return R.layout.popup_layout;
    }

    /**
     * root view的圆角
     */
    protected int getRootLayoutRadius(Context context) {
        // 5dp converted to pixels for the current display.
        return QMUIDisplayHelper.dp2px(context, 5);
    }

    /**
     * false maps to INVISIBLE, so the view keeps its layout space; a null view is ignored.
     */
    private void setViewVisibility(View view, boolean visibility) {
        if (view != null) {
            view.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
