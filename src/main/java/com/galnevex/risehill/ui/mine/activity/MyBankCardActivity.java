/*
 * Lists the user's bank cards, with a footer for adding a card. initView seeds allBankCards from
 * the current user, hands visibleBankCards to the adapter, attaches the footer and requests the
 * card list from the server. Each reply refills both lists, sets each card's icon and background
 * from the matching BankEnum entry, and redraws. A "BIND_CARD" event registered through mRxManager
 * runs the same reload. The footer opens the bind-card screen only for users with a real name and
 * ID number, and leaving by the back key or back icon sets RESULT_OK first.
 */
package com.galnevex.risehill.ui.mine.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.BankEnum;
import com.galnevex.risehill.bean.UserBankCard;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.corelibs.commonutils.DisplayUtil;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.ui.mine.adapter.MyBankCardAdapter;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.util.ViewInflater;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MyBankCardActivity extends BaseActivity{
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.rv_my_bank_card)
    RecyclerView rvMyBankCard;

    /**
     * Cleared and refilled together with visibleBankCards on every reply, so both hold the same
     * cards afterwards.
     */
    private List<UserBankCard> allBankCards;
    /**
     * Given to the adapter once in initView; each load changes its contents in place and never
     * reassigns it.
     */
    private List<UserBankCard> visibleBankCards;
    private MyBankCardAdapter bankCardAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_bank_card;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {

        tvTitle.setText("我的银行卡");

        QMUIStatusBarHelper.setStatusBarLightMode(this);
        allBankCards = App.currentUser.getUserBankCard();
        visibleBankCards = new ArrayList<>();

        rvMyBankCard.setLayoutManager(new LinearLayoutManager(this));
        bankCardAdapter = new MyBankCardAdapter(visibleBankCards,mRxManager);

        // The footer is 38dp tall with 14dp side margins, converted to pixels by
        // DisplayUtil.dip2px. Tapping it runs startBindCard.
        View footerView = ViewInflater.inflate(this,R.layout.footer_my_bank_card);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(38.0F));
        params.setMargins(DisplayUtil.dip2px(14.0F),0,DisplayUtil.dip2px(14.0F),0);
        footerView.setLayoutParams(params);
        footerView.setOnClickListener(v -> startBindCard(v));
        bankCardAdapter.addFooterView(footerView);
        bankCardAdapter.bindToRecyclerView(rvMyBankCard);

        loadBankCards();

        mRxManager.on("BIND_CARD",(String str)->onBindCardEvent(str));
    }

    /**
     * 点击列表底部去绑定银行卡，先判断该用户是否已实名认证
     */
    private void startBindCard(View view) {
        // All three checks must pass: a non-empty real name, an ID card object and a non-empty ID
        // number. getIdCard is null-checked before getIDNO, so a user without an ID card sees the
        // toast instead of causing a NullPointerException.
        if (TextUtils.isEmpty(App.currentUser.getUser().getRealname())
                || App.currentUser.getIdCard() == null
                || TextUtils.isEmpty(App.currentUser.getIdCard().getIDNO())) {
            ToastUitl.showShort("请实名认证后再绑定银行卡");
        } else {
            startActivityForResult(BindCardActivity.class, 10001);
        }
    }

    /**
     * Ignores the event payload; any BIND_CARD event reloads the full list from the server.
     */
    private void onBindCardEvent(String str) throws Exception {
        loadBankCards();
    }

    private void loadBankCards() {
        ApiClient.getService()
                .getUserBankCards(ApiEndpoints.LIST_BANK_CARDS_URL)
                .compose(RxHelper.handleListResult())
                .subscribe(new RxSubscriber(MyBankCardActivity.this, true) {
                    @Override
                    protected void _onNext(Object o) {
                        List<UserBankCard> cards = (List<UserBankCard>) o;
                        showBankCards(cards);
                    }

                    // Clearing and refilling, instead of assigning new lists, keeps the adapter's
                    // list the same object before notifyDataSetChanged. An empty reply leaves no
                    // card rows.
                    protected void showBankCards(List<UserBankCard> cards) {
                        allBankCards.clear();
                        visibleBankCards.clear();

                        BankEnum[] bankEnums = BankEnum.values();

                        for (UserBankCard card : cards) {
                            // Every enum entry is checked without a break, so if two entries share
                            // a bank code the last one wins. A card whose code matches no entry
                            // keeps whatever icon and background it already had.
                            for (BankEnum bankEnum : bankEnums) {
                                if (TextUtils.equals(bankEnum.getCode(), card.getBankCode())) {
                                    card.setCardIcon(bankEnum.getIcon());
                                    card.setCardBg(bankEnum.getBg());
                                    card.setCardIconWhite(bankEnum.getIconWithe());
                                }
                            }
                        }

                        allBankCards.addAll(cards);
                        visibleBankCards.addAll(cards);

                        bankCardAdapter.notifyDataSetChanged();
                    }

                    // A failed request only shows a short toast and leaves both lists and the
                    // adapter unchanged.
                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }

                    // The Disposable is handed to mRxManager as well as to the superclass, tying
                    // the request to the activity's manager.
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        MyBankCardActivity.this.mRxManager.add(d);
                    }
                });
    }

    /**
     * Only the first back-key event (repeat count 0) is consumed: it sets RESULT_OK and finishes,
     * like the back icon. Held-key repeats and other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_back, R.id.iv_service})
    public void onViewClicked(View view) {
        // Returns before the switch whenever ViewInflater.isFastClick reports true, on top of the
        // debounced listeners from the binding.
        if (ViewInflater.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.iv_service:
                ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "我的银行卡");
                break;
        }
    }
}
