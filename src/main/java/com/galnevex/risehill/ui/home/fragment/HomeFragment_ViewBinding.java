/*
 * Connects HomeFragment to the views in its inflated layout and later disconnects it again. The
 * constructor looks up fourteen views by id in the source view and stores each one in a field of
 * the fragment. For eight of them it also installs a click listener that forwards the click to the
 * fragment's onViewClicked. unbind reverses this: it clears the fragment fields, removes the
 * listeners and drops its own references, and a second unbind call fails.
 */
package com.galnevex.risehill.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;
import com.galnevex.risehill.widget.HomeQuoteView;
import com.galnevex.risehill.widget.NoticeView.NoticeView;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment between binding and unbinding; unbind sets it to null, and that null is how
   * a repeated unbind is detected.
   */
  private HomeFragment target;

  /**
   * The eight clickable views are also kept here, apart from the fragment fields, because unbind
   * clears the fragment fields first and still needs these references to remove the click
   * listeners.
   */
  private View hqvGoldView;
  private View hqvSilverView;
  private View tvMoneyView;
  private View tvOrderQueryView;
  private View tvRegisterView;
  private View tvTradeRulesView;
  private View tvMoreView;
  private View ivServiceView;

  /**
   * Every lookup is required: if an id is missing from the layout or the view has a different
   * type, binding throws at once, and the description string such as "field 'banner'" names the
   * field in the error.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    View view;
    // The plain View is looked up first and cast afterwards, so the uncast reference can be stored
    // in hqvGoldView and given a listener; the description names both the field and onViewClicked
    // because both depend on this id.
    view = Utils.findRequiredView(source, R.id.hqv_gold, "field 'hqvGold' and method 'onViewClicked'");
    target.hqvGold = Utils.castView(view, R.id.hqv_gold, "field 'hqvGold'", HomeQuoteView.class);
    hqvGoldView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked only once. All eight listeners pass the clicked view through, and
    // onViewClicked tells the views apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hqv_silver, "field 'hqvSilver' and method 'onViewClicked'");
    target.hqvSilver = Utils.castView(view, R.id.hqv_silver, "field 'hqvSilver'", HomeQuoteView.class);
    hqvSilverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that take no clicks, like nvHome, use the single findRequiredViewAsType call and keep
    // no separate reference in this class.
    target.nvHome = Utils.findRequiredViewAsType(source, R.id.nv_home, "field 'nvHome'", NoticeView.class);
    view = Utils.findRequiredView(source, R.id.tv_money, "field 'tvMoney' and method 'onViewClicked'");
    target.tvMoney = Utils.castView(view, R.id.tv_money, "field 'tvMoney'", TextView.class);
    tvMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order_query, "field 'tvOrderQuery' and method 'onViewClicked'");
    target.tvOrderQuery = Utils.castView(view, R.id.tv_order_query, "field 'tvOrderQuery'", TextView.class);
    tvOrderQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onViewClicked'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_trade_rules, "field 'tvTradeRules' and method 'onViewClicked'");
    target.tvTradeRules = Utils.castView(view, R.id.tv_trade_rules, "field 'tvTradeRules'", TextView.class);
    tvTradeRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tvMore' and method 'onViewClicked'");
    target.tvMore = Utils.castView(view, R.id.tv_more, "field 'tvMore'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linArticle = Utils.findRequiredViewAsType(source, R.id.lin_article, "field 'linArticle'", LinearLayout.class);
    target.relArticleTitle = Utils.findRequiredViewAsType(source, R.id.rel_article_title, "field 'relArticleTitle'", RelativeLayout.class);
    target.tvBottomLeft = Utils.findRequiredViewAsType(source, R.id.tv_bottom_left, "field 'tvBottomLeft'", TextView.class);
    target.tvBottomRight = Utils.findRequiredViewAsType(source, R.id.tv_bottom_right, "field 'tvBottomRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
    ivServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local before clearing the field, so the rest of the method can still
    // reach the fragment.
    HomeFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.hqvGold = null;
    target.hqvSilver = null;
    target.nvHome = null;
    target.tvMoney = null;
    target.tvOrderQuery = null;
    target.tvRegister = null;
    target.tvTradeRules = null;
    target.tvMore = null;
    target.linArticle = null;
    target.relArticleTitle = null;
    target.tvBottomLeft = null;
    target.tvBottomRight = null;
    target.ivService = null;

    // Each listener is removed before its reference is dropped. The anonymous listener holds the
    // fragment, so a view that outlives the binding would otherwise keep the fragment reachable.
    hqvGoldView.setOnClickListener(null);
    hqvGoldView = null;
    hqvSilverView.setOnClickListener(null);
    hqvSilverView = null;
    tvMoneyView.setOnClickListener(null);
    tvMoneyView = null;
    tvOrderQueryView.setOnClickListener(null);
    tvOrderQueryView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvTradeRulesView.setOnClickListener(null);
    tvTradeRulesView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    ivServiceView.setOnClickListener(null);
    ivServiceView = null;
  }
}
