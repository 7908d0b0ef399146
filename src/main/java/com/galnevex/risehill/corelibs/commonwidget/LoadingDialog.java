package com.galnevex.risehill.corelibs.commonwidget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.risehill.R;

/**
 * The shared loading dialog (R.layout.dialog_loading) used by RxSubscriber and by screens that
 * show it by hand.
 */
public class LoadingDialog {

    private static Dialog mLoadingDialog;

    /**
     * Shows the dialog with the default loading text; the back key cannot close it.
     */
    public Dialog showDialogForLoading(Activity activity) {
        return showDialogForLoading(activity, activity.getString(R.string.loading), false);
    }

    public Dialog showDialogForLoading(Activity activity, String loading, boolean cancelable) {
        // Closes any dialog left from an earlier request before this one replaces the static
        // reference.
        cancelDialogForLoading();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_loading, null);
        TextView tv = (TextView) view.findViewById(R.id.id_tv_loading_dialog_text);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.progressbg);
        View progressBar = (View) view.findViewById(R.id.progressBar);
        progressBar.animate();
        progressBar.startAnimation(animation);
        tv.setText(loading);
        mLoadingDialog = new Dialog(activity, R.style.CustomProgressDialog);
        mLoadingDialog.setCancelable(cancelable);
        // Taps outside never close the dialog; only the back key can, and only when cancelable is
        // true.
        mLoadingDialog.setCanceledOnTouchOutside(false);

        // MATCH_PARENT makes the inflated layout fill the dialog window.
        mLoadingDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        mLoadingDialog.show();
        return mLoadingDialog;
    }

    /**
     * Static, so there is one loading dialog for all callers: showing a new one cancels the
     * previous one, and any caller can close whichever dialog is open.
     */
    public static void cancelDialogForLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.cancel();
            mLoadingDialog = null;
        }
    }
}
