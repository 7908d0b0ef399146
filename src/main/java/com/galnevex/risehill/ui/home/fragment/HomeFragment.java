/*
 * Home screen that shows live gold and silver quotes, a rotating banner, a scrolling bulletin
 * strip and up to six article cards. initView builds every widget with empty data, registers
 * "QUOTE" and "YESTERDAY" listeners on mRxManager, and asks the presenter to fetch data. Index
 * data comes back through showIndexData, which splits it by class name into banners, articles and
 * bulletins and passes each to its own show method. Taps are routed by view id in onViewClicked;
 * deposit requires login and a completed account setup.
 */
package com.galnevex.risehill.ui.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.galnevex.risehill.HintDialogFragment;
import com.galnevex.risehill.R;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.Article;
import com.galnevex.risehill.bean.BannerBean;
import com.galnevex.risehill.bean.Bulletin;
import com.galnevex.risehill.bean.KLine;
import com.galnevex.risehill.bean.Price;
import com.galnevex.risehill.corelibs.base.BaseFragment;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.corelibs.commonutils.DisplayUtil;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.util.GuideUtils;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.ui.account.activity.AccountSettingActivity;
import com.galnevex.risehill.ui.account.activity.LoginActivity;
import com.galnevex.risehill.ui.account.activity.RegisterPhoneActivity;
import com.galnevex.risehill.ui.home.activity.BulletinActivity;
import com.galnevex.risehill.ui.home.activity.DepositActivity;
import com.galnevex.risehill.ui.home.activity.InformationActivity;
import com.galnevex.risehill.ui.home.activity.OrderQueryActivity;
import com.galnevex.risehill.ui.home.activity.TradeRuleActivity;
import com.galnevex.risehill.ui.home.adapter.GlideImageLoader2;
import com.galnevex.risehill.ui.home.adapter.BulletinNoticeAdapter;
import com.galnevex.risehill.ui.home.contract.HomeContract;
import com.galnevex.risehill.ui.home.model.HomeContentModel;
import com.galnevex.risehill.ui.home.presenter.HomeContentPresenter;
import com.galnevex.risehill.ui.main.activity.MainActivity;
import com.galnevex.risehill.ui.remote.WebViewActivity;
import com.galnevex.risehill.widget.HomeInformationView;
import com.galnevex.risehill.widget.HomeQuoteView;
import com.galnevex.risehill.widget.NoticeView.NoticeView;
import com.orhanobut.hawk.Hawk;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment<HomeContentPresenter, HomeContentModel>
        implements HomeContract.HomeView {


    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_order_query)
    TextView tvOrderQuery;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.tv_trade_rules)
    TextView tvTradeRules;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.hqv_gold)
    HomeQuoteView hqvGold;
    @BindView(R.id.hqv_silver)
    HomeQuoteView hqvSilver;
    @BindView(R.id.tv_bottom_left)
    TextView tvBottomLeft;
    @BindView(R.id.tv_bottom_right)
    TextView tvBottomRight;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rel_article_title)
    RelativeLayout relArticleTitle;
    @BindView(R.id.lin_article)
    LinearLayout linArticle;
    @BindView(R.id.nv_home)
    NoticeView nvHome;

    private List<String> bannerImages;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_home;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {

        // Makes the status bar view as tall as the system status bar, with height taken from
        // BarUtils.
        setStatusBarView(0, new RelativeLayout.LayoutParams(1, BarUtils.getStatusBarHeight()));

        // Symbols are looked up by their localized names; updateQuote and updateOldBid later
        // compare incoming symbols against these two views.
        hqvGold.setSymbol(SymbolManager.getInstance().findByName(this.getString(R.string.gold)));
        hqvSilver.setSymbol(SymbolManager.getInstance().findByName(this.getString(R.string.silver)));

        //banner
        bannerImages = new ArrayList<>();
        // The banner starts with an empty list and turns pages every 5000 ms; showBanners later
        // replaces its images through update.
        banner.setImages(bannerImages)
                .setImageLoader(new GlideImageLoader2())
                .setDelayTime(5000)
                .start();
        //公告
        bulletins = new ArrayList<>();
        // The adapter is built on this same list, which showBulletins refills in place.
        noticeAdapter = new BulletinNoticeAdapter(bulletins);
        nvHome.setAdapter(noticeAdapter);
        // Every notice opens BulletinActivity; the clicked position is not used.
        nvHome.setOnNoticeClickListener(this::openBulletin);
        nvHome.startFlipping();

        //两个底部button
        tvBottomLeft.setText(new SpanUtils()
                .append("香港金银业贸易场\n")
                .append("AA类").setForegroundColor(getResources().getColor(R.color.mainColor))
                .append("第196号行员").create());
        tvBottomRight.setText(new SpanUtils()
                .append("海通国际新加坡").setForegroundColor(getResources().getColor(R.color.mainColor))
                .append("合作伙伴\n资深平台实力信誉双保障").create());

        //价格更新
        registerQuoteListeners();
        mPresenter.fetchResDomain();
        //guide
        if (Hawk.get("APP_FIRST_START", true)) {
            tvOrderQuery.post(() -> showOrderQueryGuide());
        }
    }

    private void openBulletin(int position) {
        startActivity(BulletinActivity.class);
    }

    private void showOrderQueryGuide() {
        GuideUtils.showOrderQueryGuide(getActivity(), tvOrderQuery, this::onGuideClick);
    }

    /**
     * Assumes the host activity is MainActivity; it switches to tab 1 and posts a "GUIDE" event
     * with 1 for other listeners.
     */
    private void onGuideClick(View view) {
        ((MainActivity) getActivity()).mTabLayout.setCurrentTab(1);
        RxBus.getInstance().post("GUIDE", 1);
    }

    private BulletinNoticeAdapter noticeAdapter;
    private List<Bulletin> bulletins;

    private void registerQuoteListeners() {
        mRxManager.on("QUOTE", (Price price) -> updateQuote(price));
        mRxManager.on("YESTERDAY", (KLine kline) -> updateOldBid(kline));
    }


    /**
     * Gold is checked first; a price whose symbol matches neither view is ignored.
     */
    private void updateQuote(Price price) throws Exception {
        if (TextUtils.equals(price.getSymbol(), hqvGold.getSymbol())) {
            hqvGold.setPrice(price);
        } else if (TextUtils.equals(price.getSymbol(), hqvSilver.getSymbol())) {
            hqvSilver.setPrice(price);
        }
    }

    /**
     * The previous close from the kline is the reference each quote view is given as its old bid.
     */
    private void updateOldBid(KLine kline) throws Exception {
        if (TextUtils.equals(kline.getSymbolName(), hqvGold.getSymbol())) {
            hqvGold.setOldBid(kline.getClose());
        } else if (TextUtils.equals(kline.getSymbolName(), hqvSilver.getSymbol())) {
            hqvSilver.setOldBid(kline.getClose());
        }
    }


    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }


    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showBanners(List<BannerBean> banners) {
        // Banner images are shown in the order the beans arrive, one URL per bean.
        List<String> urls = new ArrayList<>();
        for (BannerBean banner : banners) {
            urls.add(banner.getImageUrl());
        }
        this.banner.update(urls);
    }

    @Override
    public void showArticles(List<Article> articles) {

        // Null or empty input hides the title row and returns before removeAllViews, so any
        // earlier article views stay in place.
        if (articles == null || articles.size() == 0) {
            relArticleTitle.setVisibility(View.GONE);
            return;
        }
        linArticle.removeAllViews();
        // Sorts the caller's list in place by Article's own ordering before the first six are
        // taken.
        Collections.sort(articles);
        // At most six cards: nine articles give indexes 0 to 5, and four give 0 to 3.
        int length = articles.size() > 6 ? 6 : articles.size();
        // One 92 dp-high params object is shared by every card.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(92));
        for (int i = 0; i < length; i++) {
            //生成动态控件
            final Article article = articles.get(i);
            HomeInformationView view = new HomeInformationView(getActivity());
            view.setLayoutParams(params);
            view.setBackgroundResource(R.drawable.ripple_grey);
            view.setData(article);
            view.setOnClickListener(v -> openArticle(article, v));
            // Only the last card drops its divider, so no line is drawn below the list.
            if (length - 1 == i) view.setDivider(View.GONE);

            linArticle.addView(view, i, params);
        }
    }

    private void openArticle(Article article, View v) {
        // The web screen reads its title, type and url from this bundle; the url carries the
        // article id as a query parameter.
        Bundle bundle = new Bundle();
        bundle.putString("title", article.getTypeName());
        bundle.putString("type", "TYPE_WEB");
        String url = "https://trade.example/article/detail?userAgent=app&id=" + article.getId();
        bundle.putString("url", url);
        startWebActivity(WebViewActivity.class, bundle);
    }

    @Override
    public void showBulletins(List<Bulletin> bulletins) {
        // The held list is refilled rather than replaced, so the adapter built on it in initView
        // still refers to the same object.
        this.bulletins.clear();
        this.bulletins.addAll(bulletins);
        // Other subscribers receive the incoming list on the "BULLETIN" tag.
        RxBus.getInstance().post("BULLETIN", bulletins);
        //Notice
        noticeAdapter.setData(bulletins);
    }

    @Override
    public void showIndexData(Map<String, List> map) {
        // Each list is keyed by its bean's simple class name; a missing key is skipped, so a
        // partial response updates only the sections it holds.
        List<BannerBean> banners = map.get(BannerBean.class.getSimpleName());
        List<Article> articles = map.get(Article.class.getSimpleName());
        List<Bulletin> bulletins = map.get(Bulletin.class.getSimpleName());
        if (banners != null) {
            showBanners(banners);
        }
        if (articles != null) {
            showArticles(articles);
        }
        if (bulletins != null) {
            // Bulletins are sorted here before display, while articles are sorted inside
            // showArticles.
            Collections.sort(bulletins);
            showBulletins(bulletins);
        }
    }

    @OnClick({2131296571, 2131296572, 2131297148, 2131297166, 2131297185, 2131297214, 2131297150, 2131296627})
    public void onViewClicked(View view) {
        // Dispatches by view id; ids that have no case here do nothing.
        switch (view.getId()) {
            case R.id.iv_service:
                //客服
                ServiceLauncher.startCustomerService(getActivity(), this.getClass().getSimpleName(), "首页");
                break;
            case R.id.tv_money:
                //判断是否登录
                if (App.isLogin) {
                    gotoDeposit();
                } else {
                    gotoLogin();
                }
                break;
            case R.id.tv_order_query:
                startActivity(OrderQueryActivity.class);
                break;
            case R.id.tv_register:
                startActivity(RegisterPhoneActivity.class);
                break;
            case R.id.tv_trade_rules:
                startActivity(TradeRuleActivity.class);
                break;
            case R.id.tv_more:
                startActivity(InformationActivity.class);
                break;

        }
    }

    private void gotoLogin() {
        startActivity(LoginActivity.class);
        // Login slides up from the bottom while the current screen stays still.
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
    }


    /**
     * Runs only after the login check, so it relies on App.currentUser and its user being set.
     */
    private void gotoDeposit() {
        // Deposit needs at least one bank card plus a non-empty mobile number and email; if any
        // one is missing, the setup hint is shown instead.
        if (App.currentUser.getUserBankCard() == null ||
                App.currentUser.getUserBankCard().size() == 0 ||
                TextUtils.isEmpty(App.currentUser.getUser().getMobile()) ||
                TextUtils.isEmpty(App.currentUser.getUser().getEmail())) {
            //提示设置
            showSetupHint("请完成账户设置");
            return;
        }
        //充值
        startActivity(DepositActivity.class);
    }

    private void showSetupHint(String msg) {
        // The two button labels mean "not now" and "set up now".
        HintDialogFragment dialog = HintDialogFragment.newInstance(msg, "暂不设置", "立即设置");
        dialog.setButtonListener(new HintDialogFragment.HintButtonListener() {
            @Override
            public boolean shouldDismiss() {
                startActivity(AccountSettingActivity.class);
                return true;
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getFragmentManager(), "");
    }
}
