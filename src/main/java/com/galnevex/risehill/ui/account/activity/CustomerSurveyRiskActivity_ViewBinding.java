/*
 * Connects a CustomerSurveyRiskActivity to its layout. The constructor looks up six views by id
 * under a root view, stores them in the activity's fields, and routes clicks on the back, service
 * and agree views to the activity's onViewClicked. unbind reverses this by nulling the activity's
 * view fields and removing the three click listeners. It may run only once per binding, because it
 * clears target and throws if called again.
 */
package com.galnevex.risehill.ui.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;

public class CustomerSurveyRiskActivity_ViewBinding implements Unbinder {
  /**
   * Activity being populated; unbind sets it to null, which is how a second unbind is detected.
   */
  private CustomerSurveyRiskActivity target;

  /**
   * Views that received a click listener, kept so unbind can detach them without another lookup.
   */
  private View ivBackClickView;
  private View ivServiceClickView;
  private View btnAgreeClickView;

  @UiThread
  public CustomerSurveyRiskActivity_ViewBinding(CustomerSurveyRiskActivity target) {
    // With only an activity given, the window's decor view becomes the search root, so each id is
    // looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerSurveyRiskActivity_ViewBinding(final CustomerSurveyRiskActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler; ButterKnife's Utils puts it in the
    // exception thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to onViewClicked, which
    // tells the buttons apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
    ivServiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tvTab'", TextView.class);
    target.linContainer = Utils.findRequiredViewAsType(source, R.id.lin_container, "field 'linContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", AppCompatButton.class);
    btnAgreeClickView = view;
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
    CustomerSurveyRiskActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivService = null;
    target.tvTab = null;
    target.linContainer = null;
    target.btnAgree = null;

    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivServiceClickView.setOnClickListener(null);
    ivServiceClickView = null;
    btnAgreeClickView.setOnClickListener(null);
    btnAgreeClickView = null;
  }
}
