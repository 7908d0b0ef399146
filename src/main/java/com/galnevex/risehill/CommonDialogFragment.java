/*
 * Shows a centered, non-cancelable dialog with a title, an optional message or custom view, and
 * either a two-button row or a single notify button. CommonDialogBuilder collects the settings,
 * and build passes them to applyParams, which stores them in fields. initView feeds those fields
 * to setupContent, which sets text and toggles visibilities, and then calls setupWindow to size
 * the window. Clicks on the three buttons go to onViewClicked, where a DialogButtonListener
 * decides whether to close. When buttons are hidden or auto-close is set, onCreateView starts a
 * two-second timer that calls the OnFinishListener and dismisses.
 */
package com.galnevex.risehill;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnevex.risehill.corelibs.base.BaseDialogFragment;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.widget.DividerLine;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class CommonDialogFragment<T extends BasePresenter, E extends BaseModel> extends BaseDialogFragment<T, E> {

    @BindView(R.id.title)
    TextView tvTitle;
    @BindView(R.id.divider1)
    DividerLine divider1;
    @BindView(R.id.fm_container)
    FrameLayout fmContainer;
    @BindView(R.id.divider2)
    DividerLine divider2;
    @BindView(R.id.negativeButton)
    Button btnLeft;
    @BindView(R.id.positiveButton)
    Button btnRight;
    @BindView(R.id.lin_button)
    LinearLayout linButton;
    @BindView(R.id.btn_notify)
    Button btnNotify;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    /**
     * Set by applyParams, added to fmContainer by setupContent and cleared in onDestroyView.
     */
    private View customView;
    private String title;
    private DialogButtonListener buttonListener;
    private Drawable titleIcon;
    private String message;
    private String notifyText;
    private boolean hideButtons;
    private boolean autoClose;
    private OnFinishListener finishListener;
    private String leftText;
    private String rightText;
    /**
     * Share of the display width the window takes; the builder only replaces it when given a
     * non-zero value.
     */
    private float widthRatio = 0.87f;

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_custom_prompt;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        // Passes the fields stored by applyParams, so applyParams must run before this for the
        // settings to show.
        setupContent(title, customView, message, buttonListener, finishListener);
        setupWindow();
    }

    private void setupWindow() {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // Together these stop outside taps and the back key from closing the dialog, leaving the
        // buttons or the timer as the only ways to close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        if (window != null) {
            // A transparent window background means only the layout's own drawing shows around the
            // content.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        // Width is the display width times the ratio, truncated to int: a 1080 px display with the
        // default 0.87 gives 939 px. Height wraps the content.
        window.setLayout((int) (width * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    /**
     * Only takes effect if called before setupWindow runs from initView.
     */
    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    @OnClick({R.id.negativeButton, R.id.positiveButton, R.id.btn_notify})
    public void onViewClicked(View view) {
        // The notify and positive buttons follow the same rule: with a listener, the dialog closes
        // only when shouldDismiss returns true, and without one it always closes. The negative
        // button always closes, after calling onCancel if a listener is set.
        switch (view.getId()) {
            case R.id.btn_notify:
                if (buttonListener != null) {
                    if (buttonListener.shouldDismiss()) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
                break;
            case R.id.negativeButton:
                if (buttonListener != null) {
                    buttonListener.onCancel();
                }
                dismiss();
                break;
            case R.id.positiveButton:
                if (buttonListener != null) {
                    if (buttonListener.shouldDismiss()) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Writes to the bound views directly, so it needs them to exist. It passes a null finish
     * listener, which replaces any stored one.
     */
    public void show2(String title,
                      View customView,
                      String message,
                      DialogButtonListener buttonListener) {
        setupContent(title, customView, message, buttonListener, null);
    }

    /**
     * Steps run in order, and later ones override earlier visibility changes. A notify text swaps
     * the button row for the notify button. A message shows the message and the notify button and
     * hides the first divider and the row. hideButtons then hides the row and both dividers, and
     * autoClose hides the row and the second divider. The icon, notify text, flags and button
     * texts come from fields, not parameters, and empty strings keep the layout's defaults.
     */
    public void setupContent(String title, View customView, String message, DialogButtonListener setListener,
                             OnFinishListener finishListener) {
        tvTitle.setText(title);

        if (titleIcon != null) {
            // setCompoundDrawables draws nothing unless the drawable already has bounds, so the
            // icon needs its bounds set before it is passed in.
            tvTitle.setCompoundDrawables(titleIcon, null, null, null);
        }

        if (!TextUtils.isEmpty(notifyText)) {
            btnNotify.setText(notifyText);
            linButton.setVisibility(View.GONE);
            btnNotify.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(message)) {
            tvMsg.setText(message);
            divider1.setVisibility(View.GONE);
            linButton.setVisibility(View.GONE);
            tvMsg.setVisibility(View.VISIBLE);
            btnNotify.setVisibility(View.VISIBLE);
        }

        if (customView != null) {
            // A view can have only one parent, so the same customView cannot be added here again
            // without first being removed from its old parent.
            fmContainer.addView(customView,
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
        }

        if (hideButtons) {
            linButton.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }

        if (autoClose) {
            linButton.setVisibility(View.GONE);
            divider2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(leftText)) {
            btnLeft.setText(leftText);
        }

        if (!TextUtils.isEmpty(rightText)) {
            btnRight.setText(rightText);
        }
        // Listeners are stored last, so the click handler and the timer use whatever this call
        // passed, including null.
        this.buttonListener = setListener;
        this.finishListener = finishListener;
    }

    /**
     * Only stores values; nothing is shown until setupContent runs. Call it before the fragment's
     * views are created, since onCreateView reads hideButtons and autoClose.
     */
    public void applyParams(Drawable titleIcon,
                            String title,
                            String message,
                            View customView,
                            boolean autoClose,
                            boolean hideButtons,
                            String notifyText,
                            DialogButtonListener setListener,
                            OnFinishListener finishListener,
                            String leftText,
                            String rightText) {

        this.title = title;
        this.customView = customView;
        this.titleIcon = titleIcon;
        this.message = message;
        this.autoClose = autoClose;
        this.hideButtons = hideButtons;
        this.notifyText = notifyText;
        this.buttonListener = setListener;
        this.finishListener = finishListener;
        this.leftText = leftText;
        this.rightText = rightText;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Dialogs without buttons close themselves after two seconds
        if (hideButtons || autoClose) {
            // The subscription is handed to mRxManager rather than kept here. When the timer fires
            // on the main thread, the finish listener runs before dismiss.
            mRxManager.add(Observable.timer(2000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        if (finishListener != null) {
                            finishListener.onFinish();
                        }
                        dismiss();
                    }));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference so the fragment does not hold the custom view once its hierarchy is
        // gone; a view created again later gets no custom view from initView.
        customView = null;
    }

    /**
     * shouldDismiss decides for the positive and notify buttons. onCancel is called only for the
     * negative button, which closes regardless.
     */
    public interface DialogButtonListener {
        boolean shouldDismiss();

        void onCancel();
    }

    /**
     * Collects dialog settings fluently; each setter returns the builder, and unset fields stay
     * null, false or zero.
     */
    public static class CommonDialogBuilder {
        private Drawable icon;
        private String title;
        private String message;
        private String leftText;
        private String rightText;
        private String notifyText;
        private View customView;
        private boolean autoClose;
        private boolean hideButtons;
        private DialogButtonListener setListener;
        private OnFinishListener finishListener;
        private float widthRatio;

        public CommonDialogBuilder setListener(DialogButtonListener setListener) {
            this.setListener = setListener;
            return this;
        }

        public CommonDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CommonDialogBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public CommonDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CommonDialogBuilder setIcon(Drawable drawable) {
            this.icon = drawable;
            return this;
        }

        public CommonDialogBuilder setNotifyText(String notifyText) {
            this.notifyText = notifyText;
            return this;
        }

        public CommonDialogBuilder setHideButtons(boolean hideButtons) {
            this.hideButtons = hideButtons;
            return this;
        }

        public CommonDialogBuilder setAutoClose(boolean autoClose) {
            this.autoClose = autoClose;
            return this;
        }

        public CommonDialogBuilder setFinishListener(OnFinishListener finishListener) {
            this.finishListener = finishListener;
            return this;
        }

        public CommonDialogBuilder setLeftText(String text) {
            this.leftText = text;
            return this;
        }

        public CommonDialogBuilder setRightText(String text) {
            this.rightText = text;
            return this;
        }

        public CommonDialogBuilder setWidthRatio(float widthRatio) {
            this.widthRatio = widthRatio;
            return this;
        }

        @SuppressWarnings("unchecked")
        public CommonDialogFragment build() {
            CommonDialogFragment fragment = new CommonDialogFragment<>();
            fragment.applyParams(
                    icon,
                    title,
                    message,
                    customView,
                    autoClose,
                    hideButtons,
                    notifyText,
                    setListener,
                    finishListener,
                    leftText,
                    rightText);
            // Zero means the ratio was never set, so the fragment keeps its 0.87 default.
            if (widthRatio != 0) {
                fragment.setWidthRatio(widthRatio);
            }
            return fragment;
        }
    }

    /**
     * Called only by the auto-close timer, just before the dialog dismisses itself.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
