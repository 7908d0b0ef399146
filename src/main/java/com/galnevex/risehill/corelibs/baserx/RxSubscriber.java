/*
 * RxJava observer base class that shows a loading dialog while a request runs and turns any
 * failure into one display-ready message for subclasses. onSubscribe opens the dialog, onNext
 * forwards each item to _onNext, and onComplete or onError cancels the dialog. onError sorts the
 * failure into one of four cases: no network, an HTTP status, a ServerException code looked up
 * through getErrorMsg, or anything else. Some HTTP and server codes also log the session out. The
 * dialog is opened and cancelled only when the showDialog flag is set, and that flag is read at
 * each of those moments, so toggle it before subscribing.
 */
package com.galnevex.risehill.corelibs.baserx;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.corelibs.baseapp.BaseApplication;
import com.galnevex.risehill.corelibs.commonutils.NetWorkUtils;
import com.galnevex.risehill.corelibs.commonwidget.LoadingDialog;
import com.galnevex.risehill.account.SessionManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import retrofit2.HttpException;

/**
 * Subclasses implement only _onNext and _onError. Every path through onError ends in exactly one
 * _onError call with a localized string, never a raw Throwable.
 */
public abstract class RxSubscriber<T> implements Observer<T> {
    /**
     * Cast to Activity when the loading dialog is opened. Any other Context type makes that cast
     * fail, and the catch in onSubscribe then skips the dialog.
     */
    private Context mContext;
    /**
     * This flag is read in onSubscribe to open the dialog and in onComplete and onError to cancel
     * it. Changing it between those calls can open a dialog that is never cancelled here.
     */
    private boolean showDialog = true;
    private String msg;
    private static Dialog dialog;
    public static final int SHOW_LOGIN_NONE = 0;//不显示登录状态
    public static final int SHOW_LOGIN_TOAST = SHOW_LOGIN_NONE + 1; //显示toast
    public static final int SHOW_LOGIN_DIALOG = SHOW_LOGIN_NONE + 2;//显示登陆dialog
    private int showLoginType = 0;//显示登录状态，0：不显示，1：小黑条，2：对话框

    /**
     * Call this before subscribing. Calling it later only affects whether the dialog is cancelled,
     * not whether it is opened.
     */
    public void showDialog() {
        this.showDialog = true;
    }

    public void hideDialog() {
        this.showDialog = false;
    }

    /**
     * Every shorter constructor chains to the four-argument one. Each fills in the
     * R.string.loading text, a shown dialog, or SHOW_LOGIN_NONE for whatever it omits.
     */
    public RxSubscriber(Context context) {
        this(context, BaseApplication.getAppContext().getString(R.string.loading), true, SHOW_LOGIN_NONE);
    }

    public RxSubscriber(Context context, boolean showDialog) {
        this(context, BaseApplication.getAppContext().getString(R.string.loading), showDialog, SHOW_LOGIN_NONE);
    }

    /**
     * @param showLoginType 0：不显示，1：小黑条，2：对话框
     */
    public RxSubscriber(Context context, boolean showDialog, int showLoginType) {
        this(context, BaseApplication.getAppContext().getString(R.string.loading), showDialog, showLoginType);
    }

    public RxSubscriber(Context context, String msg, boolean showDialog) {
        this(context, msg, showDialog, SHOW_LOGIN_NONE);
    }

    /**
     * @param showLoginType 0：不显示，1：小黑条，2：对话框
     */
    public RxSubscriber(Context context, String msg, boolean showDialog, int showLoginType) {
        // The values are only stored here. Nothing is shown until onSubscribe runs.
        this.mContext = context;
        this.msg = msg;
        this.showDialog = showDialog;
        this.showLoginType = showLoginType;
    }

    @Override
    public void onComplete() {
        // onComplete is the cancel point on success. onNext leaves the dialog open, so a stream
        // that emits items but never completes keeps it showing.
        if (showDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (showDialog) {
            // The cast to Activity and the dialog call share one try block, so a
            // ClassCastException or a failure inside LoadingDialog is printed and the subscription
            // carries on without a dialog.
            try {
                new LoadingDialog().showDialogForLoading((Activity) mContext, msg, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNext(T t) {
        // Items pass through unchanged. Dialog handling belongs to the subscribe and terminal
        // callbacks only.
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        // The dialog is cancelled before the error is classified, so it goes away on every branch,
        // including the early return after logout.
        if (showDialog) {
            LoadingDialog.cancelDialogForLoading();
        }
        e.printStackTrace();
        // The connectivity check comes first. While offline, every error is reported as no_net,
        // even an HttpException with code 401, so no logout happens in that case.
        if (!NetWorkUtils.isNetConnected(BaseApplication.getAppContext())) {
            _onError(BaseApplication.getAppContext().getString(R.string.no_net));
        } else if (e instanceof HttpException) {     //   HTTP错误
            // Only the status code of the Retrofit response is read. The response body is ignored
            // here.
            int errorCode = ((HttpException) e).response().code();
            // Either code clears the session and reports no_login. The return keeps the generic
            // net_error message below from also reaching _onError.
            if (errorCode == 401 ||
                    errorCode == 40002) {
                SessionManager.getInstance().logout();
                _onError(BaseApplication.getAppContext().getString(R.string.no_login));
                return;
            }
            // Any other HTTP status, for example 500, gets the same generic net_error text.
            _onError(BaseApplication.getAppContext().getString(R.string.net_error));
        } else if (e instanceof ServerException) {    //服务器错误
            // getErrorMsg returns null for codes it does not map. For those, TextUtils.isEmpty
            // sends the exception's own message instead. For example, code 4009 shows the
            // error_num string, while an unmapped code such as 9999 shows e.getMessage().
            String errorMsg = getErrorMsg(((ServerException) e).getCode());
            _onError(TextUtils.isEmpty(errorMsg)?e.getMessage():errorMsg);
        } else {
            // All remaining throwables get the generic net_error text, for example a parse failure
            // while connected.
            _onError(BaseApplication.getAppContext().getString(R.string.net_error));
        }
    }

    // Maps a server error code to a message; account-related codes also log the user out.
    public static String getErrorMsg(int error) {
        String errorStr = null;
        // Strings come from App.instance, not from BaseApplication.getAppContext() as in onError,
        // so that instance must be set before this runs.
        Context application = App.instance;
        // Codes not listed leave errorStr as null. Callers must handle null, as onError does with
        // TextUtils.isEmpty.
        switch (error) {
            case 3007:
                errorStr = application.getString(R.string.token_unavailable);
                SessionManager.getInstance().logout();
                break;
            case 4004:
                errorStr = application.getString(R.string.error_order_type);
                break;
            case 4003:
                // This is the only message with a trailing line break appended. Callers that
                // concatenate or trim the text will see it.
                errorStr = application.getString(R.string.error_forbid) + "\n";
                SessionManager.getInstance().logout();
                break;
            case 4005:
                errorStr = application.getString(R.string.error_symbol_not_found);
                break;
            case 4011:
                errorStr = application.getString(R.string.error_trade_not_found);
                break;
            case 4009:
                errorStr = application.getString(R.string.error_num);
                break;
            case 5002:
                errorStr = application.getString(R.string.error_user_not_found);
                SessionManager.getInstance().logout();
                break;
            case 5005:
                errorStr = application.getString(R.string.error_mt4_disconnected);
                break;
            case 4010:
                errorStr = application.getString(R.string.error_price_http_response);
                break;
            case 4014:
                errorStr = application.getString(R.string.no_login);
                SessionManager.getInstance().logout();
                break;
            case 5004:
                errorStr = application.getString(R.string.error_broker_is_busy);
                break;
            case 5003:
                errorStr = application.getString(R.string.error_user_group_not_found);
                SessionManager.getInstance().logout();
                break;
            case 4012:
                errorStr = application.getString(R.string.error_closed);
                break;
            case 5001:
                errorStr = application.getString(R.string.error_system);
                break;
            case 4007:
                errorStr = application.getString(R.string.error_parms);
                break;
            case 4008:
                errorStr = application.getString(R.string.error_authority);
                break;
            case 4006:
                errorStr = application.getString(R.string.error_no_quote);
                break;
            case 4001:
                errorStr = application.getString(R.string.error_request);
                break;
            case 4002:
                errorStr = application.getString(R.string.error_account);
                SessionManager.getInstance().logout();
                break;
            // From here on, small codes share this method with the four-digit ones. One server
            // code space covers both, with each value mapped once.
            case 400:
                errorStr = application.getString(R.string.data_error);
                break;
            case 222:
                errorStr = application.getString(R.string.network_error);
                break;
            case 333:
                errorStr = application .getString(R.string.connection_to_network_timed_out);
                break;
            case 444:
                errorStr = application.getString(R.string.unable_to_connect_to_the_network);
                break;
            case 555:
                errorStr = application.getString(R.string.server_error);
                break;
            case 666:
                errorStr = application.getString(R.string.json_error);
                break;
            case 2:
                errorStr = application.getString(R.string.common_error);
                break;
            case 3:
                errorStr = application.getString(R.string.invalid_information);
                break;
            case 4:
                errorStr = application
                        .getString(R.string.technical_errors_on_the_server);
                break;
            case 5:
                errorStr = application.getString(R.string.old_terminal_version);
                break;
            case 6:
                errorStr = application.getString(R.string.no_connections);
                break;
            case 7:
                errorStr = application
                        .getString(R.string.not_enough_permissions_to_perform_the_operation);
                break;
            case 8:
                errorStr = application.getString(R.string.too_frequent_requests);
                break;
            case 9:
                errorStr = application.getString(R.string.operation_cannot_be_completed);
                break;
            case 10:
                errorStr = application.getString(R.string.key_generation_is_required);
                break;
            case 11:
                errorStr = application.getString(R.string.connection_using_extended_authentication);
                break;
            case 64:
                errorStr = application.getString(R.string.the_account_is_disabled);
                SessionManager.getInstance().logout();
                break;
            case 65:
                errorStr = application.getString(R.string.invalid_account_information);
                SessionManager.getInstance().logout();
                break;
            case 66:
                errorStr = application.getString(R.string.no_public_key);
                break;
            case 128:
                errorStr = application.getString(R.string.request_timed_out);
                break;
            case 129:
                errorStr = application.getString(R.string.invalid_price);
                break;
            case 130:
                errorStr = application.getString(R.string.invalid_stop_levels);
                break;
            case 131:
                errorStr = application.getString(R.string.invalid_volume);
                break;
            case 132:
                errorStr = application.getString(R.string.market_is_closed);
                break;
            case 133:
                errorStr = application.getString(R.string.trade_is_disabled);
                break;
            case 134:
                errorStr = application.getString(R.string.not_enough_money);
                break;
            case 135:
                errorStr = application.getString(R.string.price_has_changed);
                break;
            case 136:
                errorStr = application.getString(R.string.no_price);
                break;
            case 137:
                errorStr = application.getString(R.string.the_server_is_busy);
                break;
            case 138:
                errorStr = application.getString(R.string.requote_in_response_to_the_request);
                break;
            case 139:
                errorStr = application
                        .getString(R.string.order_cannot_be_modified_because_it_is_being_processed_by_another_dealer);
                break;
            case 140:
                errorStr = application.getString(R.string.only_buy_orders_are_allowed);
                break;
            case 141:
                errorStr = application.getString(R.string.too_many_trade_requests);
                break;
            case 142:
                errorStr = application
                        .getString(R.string.request_accepted_by_the_sever_and_added_to_the_queue_of_requests);
                break;
            case 143:
                errorStr = application.getString(R.string.request_accepted_by_the_dealer);
                break;
            case 144:
                errorStr = application.getString(R.string.request_canceled_by_the_client);
                break;
            case 145:
                errorStr = application
                        .getString(R.string.order_cannot_be_modified_because_it_is_too_close_to_market);
                break;
            case 146:
                errorStr = application.getString(R.string.the_trade_context_is_busy);
                break;
            case 147:
                errorStr = application.getString(R.string.specified_expiration_time_is_over);
                break;
            case 148:
                errorStr = application.getString(R.string.too_many_orders);
                break;
            case 149:
                errorStr = application.getString(R.string.hedging_is_prohibited);
                break;
            case 150:
                errorStr = application
                        .getString(R.string.the_request_cannot_be_fulfilled_due_to_the_fifo_rule);
                break;
        }
        // The method returns the message only. Any logout has already happened inside the matching
        // case, before this return.
        return errorStr;
    }

    /**
     * Called once for each item the upstream emits, on whatever thread the caller observes on.
     */
    protected abstract void _onNext(T t);

    /**
     * The message has already been localized or taken from the ServerException. It arrives after
     * the loading dialog has been cancelled and, for session codes, after logout.
     */
    protected abstract void _onError(String message);
}
