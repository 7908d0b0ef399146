/*
 * A status banner view that switches between two modes. In progress mode it shows animated dots
 * and a message; in error mode it shows a title, a divider and a button. showError(int, String)
 * picks the reconnect variant for a fixed set of error codes. That variant rewires the button to
 * reopen the socket connections directly, while by default the button calls the registered
 * ReloadListener. dismiss only hides the view.
 */
package com.galnevex.risehill.widget.socket;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.socket.WebSocketManager;

public class DisconnPopWindow extends LinearLayout {

    private final TextView mTvTitle;
    private final TextView mTvMessage;
    private final DotsProgressBar mIvProgress;
    private ReloadListener mReloadListener;
    private final View mDividerLine;
    private final Button mBtnReconnect;
    private boolean isAddToViewGroup;
    private String defaultMeaasge;

    public DisconnPopWindow(Context context) {
        this(context, null);
    }

    public DisconnPopWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisconnPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.popwindow_socket_disconnect, this);
        // Read once here. showProgress falls back to it when given no message.
        defaultMeaasge = context.getResources().getString(R.string.trade_service_is_reconnecting);
        mTvTitle = findViewById(R.id.tv_disconn_title);
        mTvMessage = findViewById(R.id.tv_message);
        mIvProgress = findViewById(R.id.iv_progress);
        mDividerLine = findViewById(R.id.divider);
        mBtnReconnect = findViewById(R.id.btn_reconnect);
        // Default button action. It is replaced, not restored, once showError runs with
        // showReconnect true.
        mBtnReconnect.setOnClickListener(view -> {
            if (mReloadListener != null) {
                mReloadListener.onReload();
            }
        });
    }

    public void showError(int error, String message) {
        // The listed codes get the reconnect button. Any other code shows the same layout but
        // keeps the button's current listener and text.
        if (error == 3007
                || error == 4002
                || error == 4003
                || error == 64
                || error == 65
                || error == 5002
                || error == 5003
                || error == 5005) {
            showError(message, true);
        } else {
            showError(message);
        }
    }

    public void showError(String message) {
        this.showError(message, false);
    }

    public void showError(String message, boolean showReconnect) {
        mTvTitle.setVisibility(VISIBLE);
        mDividerLine.setVisibility(VISIBLE);
        mBtnReconnect.setVisibility(VISIBLE);

        if (showReconnect) {
            mBtnReconnect.setText(getContext().getString(R.string.reconnect));
            // The trade connection is reopened only for a logged-in user whose trade socket is
            // down. The quote socket is reopened whenever it is down. Both checks run on each tap.
            mBtnReconnect.setOnClickListener(view -> {
                if (App.isLogin && !WebSocketManager.getInstance().tradeConnected) {
                    WebSocketManager.getInstance().connectTrade();
                }
                if (!WebSocketManager.getInstance().quoteConnected) {
                    WebSocketManager.getInstance().connectQuote();
                }
            });
        }
        mTvMessage.setVisibility(GONE);
        mIvProgress.setVisibility(GONE);

        // A null or empty message keeps whatever title was shown before.
        if (message != null && !message.equals("")) {
            mTvTitle.setText(message);
        }
        setVisibility(VISIBLE);
    }

    public void showProgress() {
        showProgress(null);
    }

    public void showProgress(String message) {
        mTvTitle.setVisibility(GONE);
        mDividerLine.setVisibility(GONE);
        mBtnReconnect.setVisibility(GONE);
        mTvMessage.setVisibility(VISIBLE);
        mIvProgress.setVisibility(VISIBLE);

        if (!TextUtils.isEmpty(message)) {
            mTvMessage.setText(message);
        } else {
            mTvMessage.setText(defaultMeaasge);
        }

        // Restarts the dots from the first one each time progress is shown.
        mIvProgress.start();
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        // Only hides the banner itself. Child visibilities stay as the last show call set them.
        setVisibility(GONE);
    }

    public void setReloadListener(ReloadListener listener) {
        mReloadListener = listener;
    }
}
