/*
 * Shows the user's MT4 accounts as list rows, each with an options sheet for making the account
 * the default or switching the current login to it. A switch stores the row's position, starts a
 * 300 ms polling timer, shows a loading dialog and sends switchUser over the web socket.
 * "SWITCH_MTUSER" events then set two flags, and finishSwitchIfReady completes the switch only
 * once both are set. Completion clears the flags, records the new login in App.mt4Login, posts
 * "SWITCH_SUCCEED" and moves the chosen row to the top. The host context must be an MT4Activity,
 * because the dialogs and the timer cast mContext to it.
 */
package com.galnevex.risehill.ui.account.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.risehill.CommonDialogFragment;
import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.MT4Bean;
import com.galnevex.risehill.corelibs.Dialog.DialogUtils;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.corelibs.baserx.RxManager;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.corelibs.commonwidget.LoadingDialog;
import com.galnevex.risehill.util.SoundPlayer;
import com.galnevex.risehill.util.ViewInflater;
import com.galnevex.risehill.socket.WebSocketManager;
import com.galnevex.risehill.ui.account.activity.MT4Activity;
import com.galnevex.risehill.ui.account.presenter.MT4Presenter;
import com.galnevex.risehill.widget.dialog.BottomDialogView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MT4Adapter extends BaseQuickAdapter<MT4Bean, BaseViewHolder> {

    /**
     * Receives the updateAccountStatus call when a set-default choice is confirmed.
     */
    private MT4Presenter presenter;
    private final LoadingDialog loadingDialog;
    /**
     * Row index of the account being switched to; finishSwitchIfReady reads it and resets it to -1
     * once the switch completes.
     */
    private int pendingPosition;
    /**
     * Set by a "SWITCH_MTUSER" event with stage 0; cleared together with switchConfirmed when a
     * switch completes.
     */
    private boolean switchReceived;
    /**
     * Set by a "SWITCH_MTUSER" event with any stage other than 0.
     */
    private boolean switchConfirmed;
    private Disposable switchTimer;
    /**
     * Holds the account label of the most recently opened options sheet; each run of
     * showOptionDialog replaces it.
     */
    private TextView accountText;

    public MT4Adapter(List<MT4Bean> data, MT4Presenter presenter, RxManager manager) {
        super(R.layout.item_mt4, data);
        this.presenter = presenter;
        // Registers for switch events on the given RxManager; the payload is an Integer stage.
        manager.on("SWITCH_MTUSER", (Integer syncStage) -> onSwitchMtUser(syncStage));
        loadingDialog = new LoadingDialog();
    }

    // 两个阶段都收到后才完成切换
    private void onSwitchMtUser(Integer syncStage) throws Exception {
        // Any non-zero stage counts as the confirmation, not just 1.
        if (syncStage == 0) {
            switchReceived = true;
        } else {
            switchConfirmed = true;
        }
        finishSwitchIfReady();
    }

    @Override
    protected void convert(BaseViewHolder helper, MT4Bean item) {
        fillItem(helper, item);
    }

    protected void fillItem(BaseViewHolder helper, MT4Bean data) {
        if (data.isLogin()) helper.setImageResource(R.id.iv_head, R.drawable.logo_rh);
        else helper.setImageResource(R.id.iv_head, R.drawable.logo_mt_4);
        // The position is captured at bind time; after a switch both swapped rows are notified and
        // rebound, so their captured positions stay current.
        final int position = helper.getAdapterPosition();
        // An empty or null balance shows the placeholder money string instead, since
        // TextUtils.isEmpty covers both cases.
        helper.setText(R.id.tv_account_mt4, mContext.getString(R.string.mt4_account, data.getLogin() + ""))
               .setText(R.id.tv_usd, mContext.getString(R.string.mt4_usd, TextUtils.isEmpty(data.getBalance()) ? mContext.getString(R.string.placeholder_money) : data.getBalance()))
               .setVisible(R.id.tv_default, data.isDefault())
               .setOnClickListener(R.id.iv_option, v -> onOptionClick(data, position, v));
    }

    private void onOptionClick(MT4Bean data, int position, View view) {
        showOptionDialog(data, position);
    }

    private void showOptionDialog(MT4Bean data, int position) {
        View contentView = ViewInflater.inflate(mContext, R.layout.layout_mt4_bottom);
        BottomDialogView bottomDialogView = new BottomDialogView(mContext, contentView, true, true);
        TextView textSetDefault = (TextView) contentView.findViewById(R.id.tv_set_default);
        TextView account = (TextView) contentView.findViewById(R.id.tv_change_login);

        // The default account gets no set-default entry: the entry and its divider view are hidden
        // and no listener is attached.
        if (data.isDefault()) {
            contentView.findViewById(R.id.view).setVisibility(View.GONE);
            textSetDefault.setVisibility(View.GONE);
        } else {
            textSetDefault.setOnClickListener(v -> onSetDefaultClick(bottomDialogView, data, v));
        }
        accountText = (TextView) contentView.findViewById(R.id.tv_account_mt4);
        accountText.setText(mContext.getString(R.string.mt4_account, data.getLogin() + ""));
        // The position passed on here is the one captured when the row was bound.
        account.setOnClickListener(v -> onChangeLoginClick(data, position, bottomDialogView, v));

        bottomDialogView.show();
    }

    private void onSetDefaultClick(BottomDialogView bottomDialogView, MT4Bean data, View v) {
        // The sheet closes first; the confirmation dialog then asks before anything is sent to the
        // presenter.
        bottomDialogView.dismiss();
        DialogUtils.showCommonDialog((FragmentActivity) mContext, "设置默认账户", "设置后，每次登录显示默认MT4账户交易数据。", "是否继续？", new CommonDialogFragment.DialogButtonListener() {
            @Override
            public boolean shouldDismiss() {
                // Returning true closes the dialog as soon as the request is started; the outcome
                // arrives later through the presenter's onAccountChecked call.
                presenter.updateAccountStatus(data.getMType(), data.getLogin());
                return true;
            }

            // Cancelling leaves the account unchanged.
            @Override
            public void onCancel() {
            }
        });
    }

    private void onChangeLoginClick(MT4Bean data, int position, BottomDialogView bottomDialogView, View v) {
        // Choosing the account that is already logged in only shows a toast; no timer, loading
        // dialog or socket call is started.
        if (data.isLogin()) {
            ToastUitl.showShort("此MT4账户已经是当前登录账户");
        } else {
            pendingPosition = position;
            bottomDialogView.dismiss();
            startSwitchTimer();
            loadingDialog.showDialogForLoading((MT4Activity) mContext);
            // The reply arrives asynchronously as "SWITCH_MTUSER" events, and the loading dialog
            // stays up until both stages have been seen.
            WebSocketManager.getInstance().switchUser(data.getLogin());
        }
    }

    private void startSwitchTimer() {
        // Emits 1, 2, 3… every 300 ms, starting immediately, on the main thread. Each tick re-checks
        // both flags. The timer is disposed when a switch completes, when another switch starts, or
        // once the activity is finishing.
        if (switchTimer != null && !switchTimer.isDisposed())
            switchTimer.dispose();
        // With a count of Integer.MAX_VALUE at 300 ms per tick, the range would take about 20
        // years to run out, so in practice it ends only through dispose.
        switchTimer = Observable.intervalRange(1, Integer.MAX_VALUE, 0, 300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                onTick(aLong);
            }

            public void onTick(Long aLong) {
                // Once the host activity is finishing, polling stops without touching any views.
                if (((FragmentActivity) mContext).isFinishing()) {
                    switchTimer.dispose();
                    return;
                }
                // Each tick runs the same check as an incoming event does, on the main thread.
                finishSwitchIfReady();
            }
        });
    }

    /**
     * Both the event callback and the timer ticks reach this method; the flags are cleared inside
     * the lock, so only the first caller that sees both flags set completes the switch.
     */
    private synchronized void finishSwitchIfReady() {
        if (switchReceived && switchConfirmed) {
            loadingDialog.cancelDialogForLoading();
            switchReceived = false;
            switchConfirmed = false;
            // MT4Model.fetchAccounts reads this value to flag the logged-in row on the next load.
            App.mt4Login = mData.get(pendingPosition).getLogin();
            RxBus.getInstance().post("SWITCH_SUCCEED", "");
            DialogUtils.showToastDialog((MT4Activity) mContext, "MT4切换成功", null);
            SoundPlayer.getInstance().play(2);

            // 更新当前登录标志并将其移到首位
            mData.get(0).setLogin(false);
            // Only row 0 has its flag cleared, so the previous login is expected at index 0.
            // Example: with pendingPosition 3, row 0 loses the flag and row 3 gains it. The swap
            // then moves the new login to index 0 and the old first row to index 3, and both
            // indices are redrawn.
            mData.get(pendingPosition).setLogin(true);
            Collections.swap(mData, pendingPosition, 0);
            notifyItemChanged(pendingPosition);
            notifyItemChanged(0);
            pendingPosition = -1;

            if (switchTimer != null && !switchTimer.isDisposed())
                switchTimer.dispose();
        }
    }
}
