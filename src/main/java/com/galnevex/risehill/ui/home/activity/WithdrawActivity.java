/*
 * Shows a withdrawal form for a trading account: it loads the overview for the current account,
 * shows balance, bank cards and exchange rate through the presenter's view callbacks, and submits
 * the withdrawal. Presenter callbacks fill fields that the click handlers read later: rate drives
 * the real-pay preview and the amount limits, bankCards backs the card sheet, and accountNos
 * caches the account list. The confirm button is enabled only while account, amount, card and
 * password are all non-empty. Submission sends the card id stored as the card view's tag.
 */
package com.galnevex.risehill.ui.home.activity;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.BankEnum;
import com.galnevex.risehill.bean.Rate;
import com.galnevex.risehill.bean.RecordBean;
import com.galnevex.risehill.bean.UserBalance;
import com.galnevex.risehill.bean.UserBankCard;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.PickerHelper;
import com.galnevex.risehill.util.PriceFormatter;
import com.galnevex.risehill.util.ViewInflater;
import com.galnevex.risehill.ui.account.activity.ApplySucceedActivity;
import com.galnevex.risehill.ui.home.contract.BalanceContract;
import com.galnevex.risehill.ui.home.model.WalletModel;
import com.galnevex.risehill.ui.home.presenter.WalletPresenter;
import com.galnevex.risehill.ui.mine.adapter.ChooseMyBankAdapter;
import com.galnevex.risehill.widget.InputMethodUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 提币
 */
public class WithdrawActivity extends BaseActivity<WalletPresenter, WalletModel> implements BalanceContract.BalanceView {

	@BindView(R.id.iv_back) ImageView ivBack;
	@BindView(R.id.tv_record) TextView tvRecord;
	@BindView(R.id.tv_account) TextView tvAccount;
	@BindView(R.id.et_withdraw_money) AppCompatEditText etWithdrawMoney;
	@BindView(R.id.tv_realPay) TextView tvRealPay;
	@BindView(R.id.tv_rate) TextView tvRate;
	@BindView(R.id.btn_confirm) AppCompatButton btnConfirm;
	@BindView(R.id.tv_account_balance) TextView tvAccountBalance;
	@BindView(R.id.tv_bank_card) TextView tvBankCard;
	@BindView(R.id.et_password) AppCompatEditText etPassword;
	/**
	 * Null until the account field is first clicked, so it also records whether the account list
	 * has been requested; the same instance is refilled by showAccountNames and handed to the
	 * picker.
	 */
	List<String> accountNos;
	
	/**
	 * Last rate passed to showRate; while it is null the real-pay preview is not updated and the
	 * amount limits are skipped on confirm.
	 */
	private Rate rate;
	@Override
	public int getLayoutId() {
		return R.layout.activity_withdraw;
	}

	@Override
	public void initPresenter() {
		mPresenter.setVM(this, mModel);
	}

	@Override
	public void initView() {
		QMUIStatusBarHelper.setStatusBarLightMode(this);
		//初始化
		tvAccount.setText(String.valueOf(App.mt4Login));
		// The account field starts at App.mt4Login and the overview is loaded for that same
		// value, so the shown account and the loaded data match.
		mPresenter.loadOverview(App.mt4Login);
		//根据输入控制提交按钮
		bindSubmitState();
		etWithdrawMoney.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			// Recomputes the preview on each edit as amount times rate, e.g. 100 at a rate of 6.5
			// gives 650 before formatting; an empty field shows 0.00, and with no rate the
			// previous text is left as is. Double.valueOf throws NumberFormatException on text it
			// cannot parse, such as a lone dot.
			@Override
			public void afterTextChanged(Editable s) {
				String withdraw = etWithdrawMoney.getText().toString();
				if(TextUtils.isEmpty(withdraw)) {
					tvRealPay.setText("0.00");
				}else {
					if(rate!=null) {
						tvRealPay.setText(PriceFormatter.formatMoney(NumberUtils.multiplyExact(Double.valueOf(withdraw), Double.valueOf(rate.getRate())).doubleValue()));
					}
				}
			}
		});
		// Created once here and reused by every showAccountPicker call.
		accountPicker = new PickerHelper();
	}

	@Override
	public void showErrorTip(String msg) {
		ToastUitl.showShort(msg);
	}

	private void bindSubmitState() {
		// combineLatest waits for one value from each of the four sources; RxTextView.textChanges
		// emits the current text on subscription, so the button state is set right away and then
		// re-evaluated on any change to the four fields.
		Disposable disposable = Observable.combineLatest(RxTextView.textChanges(tvAccount),RxTextView.textChanges(etWithdrawMoney),RxTextView.textChanges(tvBankCard), RxTextView.textChanges(etPassword),
				(account,amount,bankCard,password)->{
						return !TextUtils.isEmpty(account)
								&& !TextUtils.isEmpty(amount)
								&& !TextUtils.isEmpty(bankCard)
								&& !TextUtils.isEmpty(password);
		}).subscribe(enabled->btnConfirm.setEnabled(enabled));
		// Handed to mRxManager so it is tracked with the activity's other subscriptions.
		mRxManager.add(disposable);
	}

	@Override
	public void showLoading(String title) {
	}

	@Override
	public void stopLoading() {
	}

	@Override
	public void showRate(Rate rate) {
		// Kept for the real-pay preview and the confirm limits; the preview itself is only
		// recomputed on the next edit of the amount.
		this.rate = rate;
		// 设置汇率
		tvRate.setText(new SpanUtils()
				.append("当前汇率  1美元 = ")
				.append(String.valueOf(rate.getRate()))
				.setForegroundColor(getResources().getColor(R.color.mainColor))
				.append("人民币(以实际入金时汇率为准)")
				.create());
		
	}

	@Override
	public void showRefresh() {
		// 汇率获取错误,显示刷新
		tvRate.setMovementMethod(LinkMovementMethod.getInstance());
		tvRate.setText(new SpanUtils().append("汇率获取失败，")
				.append("重新获取")
				.setClickSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						// Asks the presenter for the rate again.
						mPresenter.fetchRate();
					}
					
					@Override
					public void updateDrawState(TextPaint ds) {
						// Draws the retry link in the main color without the default link
						// underline.
						ds.setColor(getResources().getColor(R.color.mainColor));
						ds.setUnderlineText(false);
					}
				}).create());
	}

	@Override
	public void showBankCards(List<UserBankCard> cards) {
		// Replaced by a new list on each call rather than cleared.
		bankCards = new ArrayList<>();
		BankEnum[] banks =  BankEnum.values();
		//银行卡图标设置
		for(UserBankCard card : cards) {
			// Compares each card's bank code with every BankEnum entry; a card with no match keeps
			// its icon, and the loop does not stop at the first match.
			for(BankEnum bank : banks) {
				if(TextUtils.equals(bank.getCode(), card.getBankCode())) {
					card.setCardIcon(bank.getIcon());
				}
			}
		}
		bankCards.addAll(cards);
		// With no cards, nothing is preselected and the card field is left as it was.
		if(bankCards.isEmpty()) {
			return;
		}
		// Preselects the first card so the form starts with a card filled in.
		UserBankCard card = bankCards.get(0);
		card.setCardIcon(BankEnum.getBank(card.getBankCode()).getIcon());
		showBankCard(card);
	}

	@Override
	public void showAccountNames(List<String> accounts) {
		// Fills the cached list in place and then opens the picker; this answers the first click
		// on the account field.
		accountNos.clear();
		accountNos.addAll(accounts);
		showAccountPicker();
	}

	@Override
	public void showBalance(UserBalance balance) {
		tvAccountBalance.setText(PriceFormatter.formatMoney(balance.getAvailableBalance()));
	}

	@Override
	public void showData(Map<String, Object> datas) {
		// Reads the overview by the keys userBalance, bankCards and rate and applies them in that
		// order; each cast assumes the stored value has that type.
		showBalance((UserBalance) datas.get("userBalance"));
		showBankCards((List<UserBankCard>) datas.get("bankCards"));
		showRate((Rate) datas.get("rate"));
	}

	@Override
	public void showRecord(RecordBean record) {
		// Shows the record's balance, then opens ApplySucceedActivity with the amount, the real
		// pay and the MT id passed as a string.
		tvAccountBalance.setText(PriceFormatter.formatMoney(record.getBalance()));
		Bundle bundle = new Bundle();
		bundle.putDouble("amount", record.getAmount());
		bundle.putDouble("realPay", record.getRealPay());
		bundle.putString("login",String.valueOf( record.getMTId()));
		startActivity(ApplySucceedActivity.class, bundle);
	}

	@OnClick({ R.id.iv_back, R.id.tv_record, R.id.tv_account, R.id.tv_bank_card, R.id.btn_confirm })
	public void onViewClicked(View view) {
		// Hides the soft keyboard before handling any of the clickable views.
		InputMethodUtil.hiddenInputMethod(this);
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_record:
			Bundle bundle = new Bundle();
			bundle.putInt("type", 2);
			startActivity(RecordActivity.class, bundle);
			break;
		case R.id.tv_account:
			// The first click creates the cache and fetches the list, and showAccountNames then
			// opens the picker; later clicks open the picker with the cached list.
			if(accountNos==null) {
				accountNos = new ArrayList<>();
				mPresenter.fetchAccountNames();
			}else {
				showAccountPicker();
			}
			break;
		case R.id.tv_bank_card:
			showBankCardDialog();
			break;
		case R.id.btn_confirm:
			// Parsed as a whole number, so text such as 10.5 makes Integer.valueOf throw.
			Integer amount = Integer.valueOf(etWithdrawMoney.getText().toString());
			// Limits are checked only once a rate has loaded; e.g. with a maximum of 5000, an
			// amount of 6000 shows the toast and nothing is submitted.
			if(rate!=null) {
				if(amount>rate.getMaxAmount()) {
					ToastUitl.showShort("超出单笔最大金额" + rate.getMaxAmount() + "美元的限制");
					return;
				}
				if(amount < rate.getMinAmount()) {
					ToastUitl.showShort("超出单笔最小金额" + rate.getMinAmount() + "美元的限制");
					return;
				}
			}
			// The account is the picked account text parsed as a long; the card id is the tag set
			// in showBankCard, unboxed by the int cast.
			mPresenter.submitWithdraw(Long.valueOf(tvAccount.getText().toString()), amount, etPassword.getText().toString(), (int)tvBankCard.getTag());
			break;
		}
	}

	private PickerHelper accountPicker;
	private void showAccountPicker() {
		// Opens the picker with the current account text as the initial selection; the callback
		// receives the chosen string and its index.
		accountPicker.showOptionPicker(this, "选择MT账号", accountNos, tvAccount.getText().toString(),(account, index)->{
					selectAccount(account, index);
		});
	}
	
	private void selectAccount(String account, int index) {
		tvAccount.setText(account);
		// Loads the balance for the newly chosen account.
		mPresenter.fetchBalance(Long.valueOf(account));
	}


	private BottomSheetDialog cardDialog;
	private List<UserBankCard> bankCards;
	private void showBankCardDialog() {
		// The sheet is built on the first click and reused afterwards; its adapter is given the
		// bankCards list as it stands at that moment.
		if (cardDialog == null) {
			cardDialog = new BottomSheetDialog(this);
			View sheet = ViewInflater.inflate(this, R.layout.layout_bottom_choose_card);
			sheet.findViewById(R.id.iv_back).setOnClickListener((view) -> {
				dismissCardDialog(view);
			});

			RecyclerView rvBank = (RecyclerView) sheet.findViewById(R.id.rv_bank);
			rvBank.setItemAnimator(new DefaultItemAnimator());
			rvBank.setLayoutManager(new LinearLayoutManager(this));
			rvBank.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
			ChooseMyBankAdapter adapter = new ChooseMyBankAdapter(bankCards);
			// Item clicks go to onCardSelected, which uses the position as an index into
			// bankCards.
			adapter.setOnItemClickListener((adapter2, view, position) -> {
				onCardSelected(adapter2, view, position);
			});
			adapter.bindToRecyclerView(rvBank);
			cardDialog.setContentView(sheet);
		}
		cardDialog.show();
	}

	private void dismissCardDialog(View view) {
		cardDialog.dismiss();
	}

	private void onCardSelected(BaseQuickAdapter adapter, View view, int position) {
		showBankCard(bankCards.get(position));
		cardDialog.dismiss();
	}
	
	private void showBankCard(UserBankCard card) {
		tvBankCard.setText(PriceFormatter.formatCardNo(card.getAccountNo()));
		// The card id is stored on the view's tag so the confirm click can read it back.
		tvBankCard.setTag(card.getId());
		// Left drawable is the bank's icon and right is the enter arrow; Context.getDrawable(int)
		// requires API 21 or higher.
		tvBankCard.setCompoundDrawablesWithIntrinsicBounds(getDrawable(card.getCardIcon()), null, getDrawable(R.drawable.icon_enter), null);
	}
}
