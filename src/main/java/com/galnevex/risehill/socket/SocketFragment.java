/*
 * Base fragment for screens that depend on the websocket, showing a DisconnPopWindow while the
 * socket is down or symbols failed to load. initView first wires the reload action to post
 * "RELOAD_SYMBOL". It then shows the error state at once if WebSocketManager reports no
 * connection, and finally subscribes to RxBus events. Socket open and symbol updates dismiss the
 * window, reconnect shows progress, and close or load failure shows an error.
 */
package com.galnevex.risehill.socket;

import android.view.View;

import butterknife.BindView;

import com.galnevex.risehill.CommonDialogFragment;
import com.galnevex.risehill.R;
import com.galnevex.risehill.corelibs.Dialog.DialogUtils;
import com.galnevex.risehill.corelibs.base.BaseFragment;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.state.SymbolHolders;
import com.galnevex.risehill.ui.account.activity.LoginActivity;
import com.galnevex.risehill.widget.socket.DisconnPopWindow;
import com.galnevex.risehill.widget.socket.ReloadListener;

public abstract class SocketFragment<T extends BasePresenter, E extends BaseModel> extends BaseFragment<T, E> {

    @BindView(R.id.disconnection)
    DisconnPopWindow mPopWindow;

    /**
     * Posted with an empty string as payload.
     */
    private static void reloadSymbol() {
        RxBus.getInstance().post("RELOAD_SYMBOL", "");
    }

    @Override
    protected void initView() {
        mPopWindow.setReloadListener(new ReloadListener() {
            @Override
            public void onReload() {
                reloadSymbol();
            }
        });
        if (!WebSocketManager.getInstance().isConnected()) {
            mPopWindow.showError(null);
        }
        registerEvents();
    }

    public void registerEvents() {
        // Each handler checks mPopWindow for null because the view binding's unbind sets it to
        // null.
        mRxManager.on("UPDATE_SYMBOL", (String msg) -> onSymbolUpdated(msg));

        mRxManager.on("LOAD_FAILURE", (SymbolHolders.SymbolRef refs) -> onLoadFailure(refs));
        mRxManager.on("SOCKET_RECONNECT", (String s) -> onSocketReconnect(s));
        mRxManager.on("SOCKET_CLOSE", (String s) -> onSocketClose(s));
        mRxManager.on("SOCKET_OPEN", (String s) -> onSocketOpen(s));
    }

    private void onSymbolUpdated(String msg) throws Exception {
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }

    private void onLoadFailure(SymbolHolders.SymbolRef refs) throws Exception {
        if (mPopWindow != null) {
            // The error shows the failing symbol's index and name taken from the SymbolRef.
            mPopWindow.showError(refs.getIndex(), refs.getName());
        }
    }

    private void onSocketReconnect(String msg) throws Exception {
        if (mPopWindow != null) {
            mPopWindow.showProgress(null);
        }
    }

    private void onSocketClose(String msg) throws Exception {
        if (mPopWindow != null) {
            mPopWindow.showError(null, true);
        }
    }

    private void onSocketOpen(String msg) throws Exception {
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The window is hidden on every stop and shows again only when initView or a later event
        // shows it.
        if (mPopWindow != null) {
            mPopWindow.dismiss();
        }
    }

    /**
     * Unlike the event handlers, this reads mPopWindow without a null check, so call it only while
     * views are bound.
     */
    protected boolean isPopWindowVisible() {
        return mPopWindow.getVisibility() == View.VISIBLE;
    }

    public void showLoginDialog() {
        // shouldDismiss starts LoginActivity with a slide-up transition and returns true; onCancel
        // does nothing.
        DialogUtils.showCommonDialog(getActivity(), "未登录", getString(R.string.need_to_login), null, new CommonDialogFragment.DialogButtonListener() {
            @Override
            public boolean shouldDismiss() {
                startActivity(LoginActivity.class);
                getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                return true;
            }

            @Override
            public void onCancel() {

            }
        });
    }

}
