/*
 * Shows a centered two-button dialog with a message. newInstance saves the message and the button
 * texts in the fragment arguments, and initView reads them back into the views. onResume sizes the
 * window each time the fragment resumes. Clicks go to onViewClicked, where an optional
 * HintButtonListener decides whether the positive button closes the dialog.
 */
package com.galnevex.risehill;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnevex.risehill.corelibs.base.BaseDialogFragment;
import com.galnevex.risehill.widget.DividerLine;

/**
 * 自定义对话框
 */
public class HintDialogFragment extends BaseDialogFragment {

    @BindView(R.id.divider2)
    DividerLine divider2;
    @BindView(R.id.negativeButton)
    Button negativeButton;
    @BindView(R.id.positiveButton)
    Button positiveButton;
    @BindView(R.id.lin_custom_dialog)
    LinearLayout linCustomDialog;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    private HintButtonListener buttonListener;
    /**
     * Share of the display width used in onResume; for example, 1080 px at the default 0.7 gives
     * 756 px.
     */
    private float widthRatio = 0.7f;

    public static HintDialogFragment newInstance(String msg, String left, String right) {
        Bundle args = new Bundle();
        // Texts go in the arguments Bundle, which the framework keeps when it recreates the
        // fragment. The listener and width ratio are plain fields and are not kept.
        args.putString("msg", msg);
        args.putString("right", right);
        args.putString("left", left);
        HintDialogFragment fragment = new HintDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        String msg = getArguments().getString("msg");
        String right = getArguments().getString("right");
        String left = getArguments().getString("left");
        // Empty or absent button texts keep the layout's labels, but the message is always set.
        if (!TextUtils.isEmpty(right)) {
            positiveButton.setText(right);
        }
        if (!TextUtils.isEmpty(left)) {
            negativeButton.setText(left);
        }
        tvMsg.setText(msg);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a ratio changed by setWidthRatio applies from the next resume.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        window.setLayout((int) (width * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    @OnClick({R.id.negativeButton, R.id.positiveButton})
    public void onViewClicked(View view) {
        // Negative always dismisses, after onCancel if a listener is set. Positive dismisses only
        // when the listener's shouldDismiss returns true, or always when no listener is set.
        switch (view.getId()) {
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
        }
    }

    public void setButtonListener(HintButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public interface HintButtonListener {
        boolean shouldDismiss();

        void onCancel();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_hint;
    }

    @Override
    public void initPresenter() {
    }
}
