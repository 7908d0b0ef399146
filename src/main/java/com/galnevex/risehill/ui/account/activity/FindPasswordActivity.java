/*
 * Lets a user reset a forgotten password through either a phone tab or an email tab. The user
 * requests a verification code, enters it along with the new password twice, and taps next; next
 * stays disabled until all four inputs are non-empty. The first reset request goes out with no
 * user id. If the server answers with a list of matching accounts, a dialog lets the user pick one
 * and the request is resent for that id. An empty answer counts as success and logs the user out
 * to MainActivity.
 */
package com.galnevex.risehill.ui.account.activity;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galnevex.risehill.MatchUserDialog;
import com.galnevex.risehill.R;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.net.UserApi;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.account.SessionManager;
import com.galnevex.risehill.util.DesKeyStore;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.ui.main.TabEntity;
import com.galnevex.risehill.ui.main.activity.MainActivity;
import com.galnevex.risehill.widget.AuthCodeView;
import com.galnevex.risehill.widget.InputMethodUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 找回密码的activity
 */
public class FindPasswordActivity extends BaseActivity {
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.tv_find)
  TextView tvFind;
  @BindView(R.id.iv_service)
  ImageView ivService;
  /**
   * Tab 0 is phone recovery and tab 1 is email recovery; the index decides field hints, request
   * keys and the InfoType sent.
   */
  @BindView(R.id.stb_find)
  CommonTabLayout ctbFind;
  @BindView(R.id.et_content)
  EditText etContent;
  @BindView(R.id.tv_hint)
  TextView tvHint;
  @BindView(R.id.acv_code)
  AuthCodeView acvCode;
  @BindView(R.id.btn_next)
  AppCompatButton btnNext;
  @BindView(R.id.et_new_password)
  AppCompatEditText etNewPassword;
  @BindView(R.id.et_new_password2)
  AppCompatEditText etNewPassword2;
  
  @OnClick({R.id.iv_back, R.id.iv_service, R.id.btn_next})
  public void onViewClicked(View view) {
    // The keyboard is hidden before any branch runs, so the back and service taps close it too.
    InputMethodUtil.hiddenInputMethod(this);
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.iv_service:
        ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "找回密码");
        break;
      case R.id.btn_next:
        // Any tab other than 0 maps to InfoType "1" (email); tab 0 maps to "0" (phone).
        final String infoType = ctbFind.getCurrentTab() != 0 ? "1" : "0";
        // Both checks run locally before any request; if one fails, a toast is shown and nothing
        // is sent.
        if (!TextUtils.equals(etNewPassword.getText().toString(), etNewPassword2.getText().toString())) {
          ToastUitl.showShort("两次密码输入不一致");
          return;
        }
        if (!etNewPassword.getText().toString().matches(getString(R.string.password_regex))) {
          ToastUitl.showShort("密码不符合要求，请输入8-16位大小写字母和数字");
          return;
        }
        // A userId of 0 adds no UserId parameter, so the first request identifies the account only
        // by contact and code.
        resetPassword(true, infoType, 0);
        break;
    }
  }
  
  /**
   * 重置密码
   */
  private void resetPassword(final boolean isPhone, final String infoType, final int userId) {
    // true selects the user-list endpoint used for the first attempt; false is passed only from
    // resetForUser and selects the reset endpoint with a chosen user id.
    String url = isPhone
        ? ApiEndpoints.LIST_USERS_SIMPLE_URL :
        ApiEndpoints.RESET_PASSWORD_URL;
    RequestParams params =
        new RequestParams()
            .put("VerifyCode", acvCode.getCode())
            .put("InfoType", infoType)
            .put("AreaCode", "86")
            .put("ValidateType",
                TextUtils.equals(infoType, "0") ? "5" : "17")
            .put(TextUtils.equals(infoType, "0") ? "Mobile" : "Email", etContent.getText().toString())
            .put("NewPassword", etNewPassword.getText().toString());
    if (userId > 0) params.put("UserId", userId);
    
    ApiClient
        .getService()
        .getUsers(url, RequestBodies.buildBody(params))
        .compose(RxHelper.handleListResult())
        .subscribe(new RxSubscriber<List<UserBean.User>>(this, true) {
          @Override
          protected void _onNext(List<UserBean.User> data) {
            handleUsers(data);
          }
  
          protected void handleUsers(List<UserBean.User> data) {
            // A null or empty list is treated as a completed reset: stored credentials are
            // cleared, the session is logged out, MainActivity is opened and this screen closes.
            if (data == null || data.size() <= 0) {
              ToastUitl.showShort("密码重置成功，请重新登录");
              DesKeyStore.clearCredentials(App.instance);
              SessionManager.getInstance().logout();
              startActivity(MainActivity.class);
              finish();
            } else {
              // several accounts match: let the user pick one and reset for that one
              MatchUserDialog dialog = MatchUserDialog.newInstance((ArrayList<UserBean.User>) data);
              // The chosen account triggers a second resetPassword call with its positive id, and
              // that response comes back through this same handler.
              dialog.setCommitListener(user -> resetForUser(infoType, user));
              dialog.show(getSupportFragmentManager(), "");
            }
          }
  
          private void resetForUser(final String infoType, UserBean.User user) {
            resetPassword(false, infoType, user.getUserId());
          }
  
          @Override
          protected void _onError(String message) {
            ToastUitl.showShort(message);
          }
  
          @Override
          public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            // Registering the disposable in mRxManager tracks this request with the activity's
            // other subscriptions.
            mRxManager.add(d);
          }
        });
  }
  
  @Override
  public int getLayoutId() {
    return R.layout.activity_find_password;
  }
  
  @Override
  public void initPresenter() {
  
  }
  
  @Override
  public void initView() {
    QMUIStatusBarHelper.setStatusBarLightMode(this);
    tvTitle.setText("找回密码");
    ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    mTabEntities.add(new TabEntity("手机找回",0, 0));
    mTabEntities.add(new TabEntity("邮箱找回",0, 0));
    ctbFind.setTabData(mTabEntities);
    // Switching tabs changes only hints, labels and the visibility of the hint line; text already
    // typed in etContent is kept.
    ctbFind.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {
        if (position == 0) {
          etContent.setHint("请输入手机号");
          tvFind.setText("手机");
          tvHint.setVisibility(View.VISIBLE);
          acvCode.setHint("请输入手机验证码");
        } else {
          etContent.setHint("请输入邮箱");
          tvFind.setText("邮箱");
          tvHint.setVisibility(View.GONE);
          acvCode.setHint("请输入邮箱验证码");
        }
      }
      
      @Override
      public void onTabReselect(int position) {
      
      }
    });
    ctbFind.setCurrentTab(0);
    
    acvCode.setListener(view ->
        sendVerifyCode(view)
    );
    
    // LinkMovementMethod is required for the ClickableSpan below to receive taps.
    tvHint.setMovementMethod(LinkMovementMethod.getInstance());
    tvHint.setText(new SpanUtils()
        .append("若手机不可用,请点击")
        .append("右上角联系客服协助")
        .setClickSpan(new ClickableSpan() {
          @Override
          public void onClick(View widget) {
            // Forwards to the service icon, so the tap goes through its click listener into the
            // service branch of onViewClicked.
            ivService.performClick();
          }
          
          @Override
          public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.mainColor));
            ds.setUnderlineText(false);
          }
        })
        .create());
    
    bindNextButtonState();
  }
  
  private void sendVerifyCode(View view) {
    // An empty contact field stops the request and shows a toast worded for the current tab.
    if (TextUtils.isEmpty(etContent.getText().toString())) {
      if (ctbFind.getCurrentTab() == 0) {
        ToastUitl.showShort("请填写手机号");
      } else {
        ToastUitl.showShort("请填写邮箱");
      }
      return;
    }
  
    if (ctbFind.getCurrentTab() == 0) {
      
      // In the phone branch the number goes in the third argument and the fourth is empty; the
      // email branch swaps these positions and sends "1" and "17".
      UserApi.sendVerifyCode(
          "0",
          "5",
          etContent.getText().toString(),
          "",
          this,
          mRxManager,
          () -> restartCodeTimerAfterPhone());
    } else {
      UserApi.sendVerifyCode(
          "1",
          "17",
          "",
          etContent.getText().toString(),
          this,
          mRxManager,
          () -> restartCodeTimerAfterEmail());
    }
  
  }
  
  /**
   * Both callbacks start acvCode the same way; each runs when UserApi.sendVerifyCode invokes the
   * callback passed to it.
   */
  private void restartCodeTimerAfterEmail() {
    acvCode.start();
  }
  
  private void restartCodeTimerAfterPhone() {
    acvCode.start();
  }
  
  private void bindNextButtonState() {
    // RxTextView.textChanges emits each field's current text on subscribe, so combineLatest fires
    // at once. The button therefore starts disabled while any field is empty, then is re-evaluated
    // on every keystroke.
    Disposable d = Observable.combineLatest(
        RxTextView.textChanges(etContent),
        RxTextView.textChanges(acvCode.getEtCode()),
        RxTextView.textChanges(etNewPassword),
        RxTextView.textChanges(etNewPassword2),
        (content, code, newP, newP2) ->
            isFormFilled(content, code, newP, newP2))
      .subscribe(enabled -> setNextEnabled(enabled));
    mRxManager.add(d);
  }
  
  private static Boolean isFormFilled(
      CharSequence number,
      CharSequence code,
      CharSequence pass,
      CharSequence verild)
      throws Exception {
    // True only if all four are non-empty; for example, a form filled in except for the code gives
    // false and disables next.
    return !TextUtils.isEmpty(number)
        && !TextUtils.isEmpty(code)
        && !TextUtils.isEmpty(pass)
        && !TextUtils.isEmpty(verild);
  }
  
  private void setNextEnabled(Boolean isEnabled) throws Exception {
    btnNext.setEnabled(isEnabled);
  }
}
