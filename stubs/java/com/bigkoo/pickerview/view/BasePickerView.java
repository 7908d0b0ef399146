// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.RelativeLayout;
import android.widget.Button;
import android.view.LayoutInflater;
import android.text.TextUtils;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.galnevex.risehill.R;

/**
 * Base of the pickers. Unless isDialog(), the picker is an overlay added to the decor view
 * (PickerOptions.decorView, else the activity's window decor): a dimmed full-size layer with
 * contentContainer at its bottom, sliding in on show(). With isDialog() the content sits in a
 * Dialog instead. Subclasses inflate their layout into contentContainer after initViews().
 */
public class BasePickerView {

    private final Context context;
    protected ViewGroup contentContainer;
    protected PickerOptions mPickerOptions;
    /** The button that finished the picker (null when a custom layout did). */
    protected View clickView;

    private ViewGroup rootView;
    private Dialog mDialog;
    private boolean isShowing;
    private Animation inAnim;

    public BasePickerView(Context context) {
        this.context = context;
    }

    /** Builds the overlay (or the dialog) and the empty contentContainer. */
    protected void initViews() {
        FrameLayout.LayoutParams contentParams;
        if (isDialog()) {
            FrameLayout dialogView = new FrameLayout(context);
            contentContainer = new FrameLayout(context);
            contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            dialogView.addView(contentContainer, contentParams);
            createDialog(dialogView);
        } else {
            if (mPickerOptions.decorView == null) {
                mPickerOptions.decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            }
            rootView = new FrameLayout(context);
            rootView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            rootView.setBackgroundColor(mPickerOptions.outSideColor);
            rootView.setClickable(true);
            contentContainer = new FrameLayout(context);
            contentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            // taps on the picker itself do not reach the dimmed layer
            contentContainer.setClickable(true);
            rootView.addView(contentContainer, contentParams);
        }
    }

    protected void initAnim() {
        inAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        inAnim.setDuration(300);
    }

    private void createDialog(View dialogView) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setCancelable(mPickerOptions.cancelable);
        mDialog.setContentView(dialogView);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    /** Applies PickerOptions.cancelable to the dialog (dialog pickers only). */
    public void setDialogOutSideCancelable() {
        if (mDialog != null) {
            mDialog.setCancelable(mPickerOptions.cancelable);
        }
    }

    /** Whether a tap on the dimmed area around the picker dismisses it (overlay pickers). */
    public BasePickerView setOutSideCancelable(boolean isCancelable) {
        if (rootView != null) {
            rootView.setOnClickListener(isCancelable ? v -> dismiss() : null);
            rootView.setClickable(true);
        }
        return this;
    }

    public void show() {
        if (isDialog()) {
            if (mDialog != null) {
                mDialog.show();
            }
            return;
        }
        if (isShowing()) {
            return;
        }
        isShowing = true;
        mPickerOptions.decorView.addView(rootView);
        if (inAnim != null) {
            contentContainer.startAnimation(inAnim);
        }
        rootView.requestFocus();
    }

    public boolean isShowing() {
        if (isDialog()) {
            return mDialog != null && mDialog.isShowing();
        }
        return isShowing;
    }

    public void dismiss() {
        if (isDialog()) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            return;
        }
        if (!isShowing) {
            return;
        }
        isShowing = false;
        contentContainer.clearAnimation();
        mPickerOptions.decorView.removeView(rootView);
    }

    public View findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    public boolean isDialog() {
        return false;
    }

    static final String TAG_SUBMIT = "submit";
    static final String TAG_CANCEL = "cancel";

    /**
     * Inflates the picker's content into contentContainer: the customListener's layout when one is
     * set, else the default layout with its title bar styled from mPickerOptions; the submit and
     * cancel buttons are tagged TAG_SUBMIT / TAG_CANCEL and report to buttons.
     */
    protected void inflateContent(Context context, int defaultLayout, View.OnClickListener buttons) {
        if (mPickerOptions.customListener == null) {
            LayoutInflater.from(context).inflate(defaultLayout, contentContainer);
            TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
            RelativeLayout rv_topbar = (RelativeLayout) findViewById(R.id.rv_topbar);
            Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
            Button btnCancel = (Button) findViewById(R.id.btnCancel);
            btnSubmit.setTag(TAG_SUBMIT);
            btnCancel.setTag(TAG_CANCEL);
            btnSubmit.setOnClickListener(buttons);
            btnCancel.setOnClickListener(buttons);
            btnSubmit.setText(TextUtils.isEmpty(mPickerOptions.textContentConfirm)
                    ? context.getResources().getString(R.string.pickerview_submit) : mPickerOptions.textContentConfirm);
            btnCancel.setText(TextUtils.isEmpty(mPickerOptions.textContentCancel)
                    ? context.getResources().getString(R.string.pickerview_cancel) : mPickerOptions.textContentCancel);
            tvTitle.setText(TextUtils.isEmpty(mPickerOptions.textContentTitle) ? "" : mPickerOptions.textContentTitle);
            btnSubmit.setTextColor(mPickerOptions.textColorConfirm);
            btnCancel.setTextColor(mPickerOptions.textColorCancel);
            tvTitle.setTextColor(mPickerOptions.textColorTitle);
            rv_topbar.setBackgroundColor(mPickerOptions.bgColorTitle);
            btnSubmit.setTextSize(mPickerOptions.textSizeSubmitCancel);
            btnCancel.setTextSize(mPickerOptions.textSizeSubmitCancel);
            tvTitle.setTextSize(mPickerOptions.textSizeTitle);
        } else {
            mPickerOptions.customListener.customLayout(
                    LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer));
        }
    }
}
