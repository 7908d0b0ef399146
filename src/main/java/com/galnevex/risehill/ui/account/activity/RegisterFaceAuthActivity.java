/*
 * Face-recognition step: start fetches a URL through UserApi.fetchToken, asks for storage and
 * camera permissions, and once both are granted opens that URL in WebViewActivity for a result.
 * Grants arrive one by one, so two flags record them and whichever grant lands second launches the
 * page. Coming back with request code 10007 moves on to the risk survey screen.
 */
package com.galnevex.risehill.ui.account.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.galnevex.risehill.R;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.net.UserApi;
import com.galnevex.risehill.ui.remote.WebViewActivity;
import com.galnevex.risehill.util.ServiceLauncher;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

public class RegisterFaceAuthActivity extends BaseActivity {
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_service) ImageView ivService;
    @BindView(R.id.tv_tab) TextView tvTab;
    @BindView(R.id.btn_start) AppCompatButton btnStart;
    /**
     * Created in initView; every later permission request goes through this instance.
     */
    private RxPermissions rxPermissions;
    /**
     * Set to true as each grant arrives and never reset to false.
     */
    boolean storageGranted;
    boolean cameraGranted;
    /**
     * Kept so a denial can dispose the permission stream before the other result is handled.
     */
    Disposable permissionDisposable;

    @Override public int getLayoutId() {
        return R.layout.activity_register_face_auth;
    }

    @Override public void initPresenter() {

    }

    @Override public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        tvTitle.setText("注册");
        tvTab.setText(new SpanUtils().append("账户资料").append("（1/4）").setFontSize(15, true).create());

        rxPermissions = new RxPermissions(this);
    }

    @OnClick({ R.id.iv_back, R.id.iv_service, R.id.btn_start })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_service:
                ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "注册");
                break;
            case R.id.btn_start:
                // The token fetch is tied to mRxManager; startFaceAuth runs with the URL it
                // returns.
                UserApi.fetchToken(this, mRxManager, (url)->startFaceAuth(url));
                break;
            default:
        }
    }

    private void startFaceAuth(String url) {
        requestPermissions(url);
    }

    private void requestPermissions(String url) {
        // requestEach emits one Permission for each requested name, in turn.
        permissionDisposable = rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(p -> handlePermissionResult(url, p));
        mRxManager.add(permissionDisposable);
    }

    /**
     * Back from the face-recognition page: the risk survey is the next step.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not checked, so any return for this request code opens the
        // survey.
        if (requestCode == 10007) {
            startActivity(CustomerSurveyRiskActivity.class);
        }
    }

    private void handlePermissionResult(String url, Permission permission) throws Exception {
        // Example: storage granted first sets storageGranted. Camera granted next sets
        // cameraGranted, sees storageGranted and launches the page with the URL, title and type
        // TYPE_WEB.
        if (permission.granted) {// 用户已经同意该权限
            String permissionName = permission.name;
            if (TextUtils.equals(permissionName, Manifest.permission.CAMERA)) {
                cameraGranted = true;
                if (storageGranted) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", "人脸识别");
                    bundle.putString("type", "TYPE_WEB");
                    // This request code must match the one checked in onActivityResult.
                    startWebActivityForResult(WebViewActivity.class, bundle, 10007);
                }
            } else if (TextUtils.equals(permissionName, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                storageGranted = true;
                if (cameraGranted) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", url);
                    bundle.putString("title", "人脸识别");
                    bundle.putString("type", "TYPE_WEB");
                    startWebActivityForResult(WebViewActivity.class, bundle, 10007);
                }
            }
        } else if (permission.shouldShowRequestPermissionRationale) {
            ToastUitl.showShort("您已拒绝权限，无法使用相机功能");
            permissionDisposable.dispose();
        } else {
            permissionDisposable.dispose();
            if (TextUtils.equals(permission.name, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUitl.showShort("请在 设置-应用管理 中开启此应用的存储权限和相机权限");
            }

        }
    }
}
