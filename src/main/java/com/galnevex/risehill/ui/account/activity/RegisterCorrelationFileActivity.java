/*
 * Final registration step: shows the related-documents screen and, when the user agrees, sends the
 * request assembled by RegisterInfo.buildRequest to the register endpoint. A successful response
 * opens the success screen, and a failure message is shown as a toast. The subscription is handed
 * to mRxManager from onSubscribe. Back and service buttons behave as on the other registration
 * screens.
 */
package com.galnevex.risehill.ui.account.activity;

import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.galnevex.risehill.R;
import com.galnevex.risehill.account.RegisterInfo;
import com.galnevex.risehill.bean.RegisterResult;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.util.ServiceLauncher;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.disposables.Disposable;

public class RegisterCorrelationFileActivity extends BaseActivity
{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.tv_tab)
    TextView tvTab;
    @BindView(R.id.btn_agree)
    AppCompatButton btnAgree;

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_register_correlation_file;
    }

    @Override
    public void initPresenter()
    {

    }

    @Override
    public void initView()
    {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        tvTitle.setText("注册");
        // setFontSize applies only to the segment appended just before it, the step counter.
        tvTab.setText(new SpanUtils().append("相关文件").append("（4/4）").setFontSize(15, true).create());
    }

    @OnClick({R.id.iv_back, R.id.iv_service, R.id.btn_agree})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_service:
                ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "注册");
                break;
            case R.id.btn_agree:
                // buildRequest is called at tap time, so the body reflects whatever the earlier
                // steps stored in RegisterInfo. Each tap on agree starts a new request.
                ApiClient.getService().register(ApiEndpoints.REGISTER_URL, RegisterInfo.buildRequest())
                        .compose(RxHelper.handleResult())
                        .subscribe(new RxSubscriber<Object>(mContext, true)
                        {

                            @Override
                            protected void _onNext(Object registerResult)
                            {
                                // The cast relies on handleResult delivering a RegisterResult for
                                // this call.
                                handleRegisterResult((RegisterResult) registerResult);
                            }

                            protected void handleRegisterResult(RegisterResult result)
                            {
                                // The result's fields are not read; success only navigates, and
                                // this screen is not finished.
                                startActivity(RegisterSuccessActivity.class);
                            }

                            @Override
                            protected void _onError(String message)
                            {
                                ToastUitl.showShort(message);
                            }

                            @Override
                            public void onSubscribe(Disposable d)
                            {
                                // super runs first so RxSubscriber's own subscribe handling still
                                // happens before the disposable is registered with the activity's
                                // mRxManager.
                                super.onSubscribe(d);
                                RegisterCorrelationFileActivity.this.mRxManager.add(d);
                            }
                        });

                break;
            default:
        }
    }
}
