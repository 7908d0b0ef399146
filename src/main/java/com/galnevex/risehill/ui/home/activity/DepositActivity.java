/*
 * Lets the user enter a deposit amount, shows it converted at the fetched rate, and submits it to
 * get a payment page that opens in WebViewActivity. initView asks the presenter for the rate and
 * pay banks; the presenter answers through showRate or showRateError, showPayBanks, showAccounts,
 * openDepositPage and onDepositSuccess. Those callbacks fill rate, bankId and depositId, which the
 * amount watcher, the confirm button and the return dialog read. When the payment page returns
 * under request code 10006, a dialog asks the user to confirm payment and can lead to
 * RecordActivity.
 */
package com.galnevex.risehill.ui.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.galnevex.risehill.HintDialogFragment;
import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.DepositUrl;
import com.galnevex.risehill.bean.PayBank;
import com.galnevex.risehill.bean.Rate;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.ui.account.activity.ApplySucceedActivity;
import com.galnevex.risehill.ui.home.contract.DepositContract;
import com.galnevex.risehill.ui.home.model.DepositModel;
import com.galnevex.risehill.ui.home.presenter.DepositPresenter;
import com.galnevex.risehill.ui.remote.WebViewActivity;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.PickerHelper;
import com.galnevex.risehill.util.PriceFormatter;
import com.galnevex.risehill.widget.InputMethodUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class DepositActivity extends BaseActivity<DepositPresenter, DepositModel>
    implements DepositContract.DepositView {

  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_account)
  TextView tvAccount;
  @BindView(R.id.tv_record)
  TextView tvRecord;
  @BindView(R.id.tv_rate)
  TextView tvRate;
  @BindView(R.id.et_deposit_money)
  AppCompatEditText etDepositMoney;
  @BindView(R.id.tv_realPay)
  TextView tvRealPay;
  @BindView(R.id.btn_confirm)
  AppCompatButton btnConfirm;
  @BindView(R.id.v_propay)
  View vPropay;

  /**
   * Stays null until the first tap on the account field; that tap creates it and requests the
   * accounts, and later taps reuse the cached names.
   */
  List<String> accountNames;
  private PickerHelper accountPicker;

  /**
   * Null until showRate runs; while null the watcher skips the converted amount and confirm skips
   * the min and max checks.
   */
  private Rate rate;
  /**
   * Set from the payment response in openDepositPage and reset to 0 when the return dialog is
   * cancelled.
   */
  private int depositId;
  /**
   * Id of the first pay bank; stays 0 while the bank list is empty or not yet loaded.
   */
  private int bankId;

  /**
   * Reacts only to request code 10006, the code openDepositPage starts the payment page with; the
   * dialog shows whatever result code comes back.
   */
  @Override protected void onActivityResult(int i, int i1, Intent intent) {
    super.onActivityResult(i, i1, intent);
    if (i == 10006) {
      HintDialogFragment hintDialogFragment = HintDialogFragment.newInstance("请在跳转页面完成支付后选择", null, "支付完成");
      hintDialogFragment.setButtonListener(new HintDialogFragment.HintButtonListener() {
        @Override public void onCancel() {
          depositId = 0;
        }

        // Opens the records screen and returns true so the dialog closes.
        @Override public boolean shouldDismiss() {
          startActivity(RecordActivity.class);
          return true;
        }
      });
      hintDialogFragment.show(getSupportFragmentManager(),"");
    }
  }

  @Override
  public void initPresenter() {
    // Gives the presenter this view and the model it requests data from.
    mPresenter.setVM(this, mModel);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_deposit;
  }

  @Override
  public void initView() {
    QMUIStatusBarHelper.setStatusBarLightMode(this);
    // Seeds the account field with App.mt4Login; confirm later parses this text as a long.
    tvAccount.setText(String.valueOf(App.mt4Login));
    mPresenter.fetchRate();
    mPresenter.fetchPayBanks();
    vPropay.setSelected(true);
    watchAmountInput();
    accountPicker = new PickerHelper();
  }

  @Override public void showLoading(String loadingText) {

  }

  @Override public void stopLoading() {

  }

  @Override public void showErrorTip(String s) {
    ToastUitl.showShort(s);
  }

  private void watchAmountInput() {
    etDepositMoney.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int start, int count,
          int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      // Empty input disables confirm and shows 0.00; any text enables it and, once a rate is
      // loaded, shows amount times rate, so typing 100 with a rate of 7.1 shows PriceFormatter's
      // rendering of their product.
      @Override public void afterTextChanged(Editable s) {
        String string = etDepositMoney.getText().toString();
        if (TextUtils.isEmpty(string)) {
          btnConfirm.setEnabled(false);
          tvRealPay.setText("0.00");
        } else {
          btnConfirm.setEnabled(true);
          if (rate!=null) {
            double multiplyExact = NumberUtils.multiplyExact(Double.valueOf(string), Double.valueOf(rate.getRate())).doubleValue();
            tvRealPay.setText(PriceFormatter.format(multiplyExact));
          }
        }
      }
    });
  }
  /**
   * Stores the rate for the watcher and the limit checks; SpanUtils colors only the segment
   * appended just before setForegroundColor, the rate value.
   */
  @Override
  public void showRate(Rate rateInfo) {
    rate = rateInfo;
    tvRate.setText(new SpanUtils().append("当前汇率").append("  1美元 = ")
        .append(String.valueOf(rateInfo.getRate()))
        .setForegroundColor(getResources().getColor(R.color.mainColor))
        .append("人民币(以实际入金时汇率为准)")
        .create());
  }

  @Override
  public void showRateError() {
    // The movement method is what lets the ClickableSpan receive taps; tapping it calls fetchRate
    // again.
    tvRate.setMovementMethod(LinkMovementMethod.getInstance());
    tvRate.setText(new SpanUtils().append("汇率获取失败，")
        .append("重新获取")
        .setClickSpan(new ClickableSpan() {
          @Override public void onClick(View view) {
            mPresenter.fetchRate();
          }

          // Draws the retry text in mainColor without an underline.
          @Override public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.mainColor));
            ds.setUnderlineText(false);
          }
        })
        .create());
  }

  /**
   * Records the deposit id and opens the pay URL with request code 10006, which onActivityResult
   * matches.
   */
  @Override
  public void openDepositPage(DepositUrl depositUrl) {
    depositId = depositUrl.getDepositId();
    Bundle bundle = new Bundle();
    bundle.putString("url", depositUrl.getPayUrl());
    bundle.putString("title", "存入资金");
    bundle.putString("type","TYPE_WEB");
    startWebActivityForResult(WebViewActivity.class, bundle, 10006);
  }

  /**
   * Only the first bank is used; an empty list leaves bankId unchanged.
   */
  @Override public void showPayBanks(List<PayBank> payBanks) {
    if (payBanks.size() > 0) {
      bankId = payBanks.get(0).getBankId();
    }
  }

  /**
   * Replaces the cached names and opens the picker; it relies on accountNames having been created
   * by the account tap that triggered fetchAccounts.
   */
  @Override
  public void showAccounts(List<String> data) {
    accountNames.clear();
    accountNames.addAll(data);
    showAccountPicker();
  }

  /**
   * The ids here are raw integers while the switch matches R.id constants, so any click whose id
   * matches no case only hides the keyboard.
   */
  @OnClick({ 2131296604, 2131297184, 2131297237, 2131296355,
      2131297063 }) public void onViewClicked(View view) {
    InputMethodUtil.hiddenInputMethod(this);
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_account:
        if (accountNames == null) {
          accountNames = new ArrayList<>();
          mPresenter.fetchAccounts();
          return;
        }
        showAccountPicker();
        break;
      case R.id.tv_record:
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        startActivity(RecordActivity.class, bundle);
        break;
      case R.id.btn_confirm:
        String string = etDepositMoney.getText().toString();
        // Parsed as whole units; confirm is enabled only when the field is non-empty.
        Integer money = Integer.valueOf(string);
        //check max min
        if (rate!=null) {
          // Bounds are inclusive: with a max of 5000, 5000 passes and 5001 is rejected, and the
          // min check works the same way.
          if (money>rate.getMaxAmount()) {
            ToastUitl.showShort("超出单笔最大金额"+rate.getMaxAmount()+"美元的限制");
            return;
          }
          if (money<rate.getMinAmount()) {
            ToastUitl.showShort("超出单笔最小金额"+rate.getMinAmount()+"美元的限制");
            return;
          }
        }
        // The account is whatever the field shows, either App.mt4Login or a name chosen in the
        // picker.
        long account = Long.valueOf(tvAccount.getText().toString());
        mPresenter.submitDeposit(account,money,bankId);
        break;
    }
  }

  /**
   * Writes the picked account into tvAccount, the text confirm and onDepositSuccess read.
   */
  private void setAccount(String account,int position) {
    tvAccount.setText(account);
  }

  private void showAccountPicker() {
    // Preselects the account currently shown in tvAccount.
    accountPicker.showOptionPicker(this, "选择MT账号", accountNames,
        tvAccount.getText().toString(), (s, i) -> setAccount(s, i));
  }

  /**
   * Hands ApplySucceedActivity the account and amount texts with type 1.
   */
  @Override public void onDepositSuccess() {
    Bundle bundle = new Bundle();
    bundle.putString("login",tvAccount.getText().toString());
    bundle.putString("USD", etDepositMoney.getText().toString());
    bundle.putInt("type",1);
    startActivity(ApplySucceedActivity.class,bundle);
  }
}
