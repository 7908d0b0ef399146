/*
 * Shows a network error dialog that cannot be cancelled and has three buttons. The left one quits
 * the app, the middle one opens the system wireless settings, and the right one closes the dialog
 * and hands control to a listener set by the caller. Width, background and gravity are applied in
 * onResume, after the dialog's window exists, and again on every resume.
 */
package com.galnevex.risehill.ui.splash.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.galnevex.risehill.R;
import com.galnevex.risehill.corelibs.base.BaseDialogFragment;

public class NetErrorDialogFragment extends BaseDialogFragment {

    @BindView(R.id.btn_left)
    Button btnLeft;

    @BindView(R.id.btn_mid)
    Button btnMid;

    @BindView(R.id.btn_right)
    Button btnRight;

    private OnRightClickListener rightListener;

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_net_error;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    protected void initView() {
        // Blocks dismissal by back press or outside touch, so the three buttons are the only way
        // out.
        setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            //去掉对话框默认边框
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Width is 80 percent of the display width, truncated to int. On a 1080-pixel-wide display
        // that gives 864 pixels, and the height wraps the content.
        int width = (int) (((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth() * 0.80);//宽高设置
        dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogWindow.setGravity(Gravity.CENTER);//设置对话框中心
    }

    @OnClick({R.id.btn_left, R.id.btn_mid, R.id.btn_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Order is dismiss the dialog, then finish the hosting activity, then end the whole
            // process with exit status 0.
            case R.id.btn_left:
                dismiss();
                getActivity().finish();
                System.exit(0);
                break;
            case R.id.btn_mid:
                NetworkUtils.openWirelessSettings();
                break;
            // The dialog is dismissed before the listener runs. With no listener set, the right
            // button only closes it.
            case R.id.btn_right:
                dismiss();
                if (rightListener != null) {
                    rightListener.onRightClicked();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Replaces any earlier listener. Passing null makes the right button only dismiss.
     */
    public void setRightListener(OnRightClickListener listener) {
        this.rightListener = listener;
    }

    public interface OnRightClickListener {

        void onRightClicked();

    }
}
