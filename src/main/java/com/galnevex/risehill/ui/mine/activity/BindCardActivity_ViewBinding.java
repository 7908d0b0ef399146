/*
 * Wires the bind-card layout to its activity. The constructor looks up each required view by id
 * and stores it in the matching activity field. The seven clickable views (back, service, hint,
 * open bank, bank info, modify, next) each get a listener that forwards to the activity's one
 * onViewClicked handler, which must switch on the view id. Those seven views are also kept here so
 * unbind can detach their listeners. Calls run on the UI thread, and unbind works once per
 * binding; a second call throws.
 */
package com.galnevex.risehill.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;

public class BindCardActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, and that null is how a second
   * unbind is detected.
   */
  private BindCardActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; the plain text and edit
   * fields need no such reference.
   */
  private View backView;
  private View serviceView;
  private View hintView;
  private View openBankView;
  private View bankInfoView;
  private View modifyView;
  private View nextView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set or
   * every required lookup fails.
   */
  @UiThread
  public BindCardActivity_ViewBinding(BindCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw with the quoted field description when an id
   * is missing from source. castView throws when the view is not the declared type. A layout
   * change that drops or retypes any of these ids therefore fails at bind time instead of leaving
   * a null field.
   */
  @UiThread
  public BindCardActivity_ViewBinding(final BindCardActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops a click that comes before the main thread has run again, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_hint, "field 'ivHint' and method 'onViewClicked'");
    target.ivHint = Utils.castView(view, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    hintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.etCardNum = Utils.findRequiredViewAsType(source, R.id.et_card_num, "field 'etCardNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_open_bank, "field 'tvOpenBank' and method 'onViewClicked'");
    target.tvOpenBank = Utils.castView(view, R.id.tv_open_bank, "field 'tvOpenBank'", TextView.class);
    openBankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bank_info, "field 'tvBankInfo' and method 'onViewClicked'");
    target.tvBankInfo = Utils.castView(view, R.id.tv_bank_info, "field 'tvBankInfo'", TextView.class);
    bankInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etBankAddress = Utils.findRequiredViewAsType(source, R.id.et_bank_address, "field 'etBankAddress'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_modify, "field 'tvModify' and method 'onViewClicked'");
    target.tvModify = Utils.castView(view, R.id.tv_modify, "field 'tvModify'", TextView.class);
    modifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The next button is cast to AppCompatButton, so the layout must declare that type or a
    // subclass for this id.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", AppCompatButton.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Marked CallSuper, so an override must call it. target is copied to a local before the field is
   * cleared, so the method can mark the binding as spent and still null the activity's fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    BindCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivService = null;
    target.tvName = null;
    target.ivHint = null;
    target.tvId = null;
    target.etCardNum = null;
    target.tvOpenBank = null;
    target.tvBankInfo = null;
    target.etBankAddress = null;
    target.etPhone = null;
    target.tvModify = null;
    target.btnNext = null;

    // Removing the listeners drops their reference to the activity, so a view that outlives the
    // binding does not keep the activity reachable.
    backView.setOnClickListener(null);
    backView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
    hintView.setOnClickListener(null);
    hintView = null;
    openBankView.setOnClickListener(null);
    openBankView = null;
    bankInfoView.setOnClickListener(null);
    bankInfoView = null;
    modifyView.setOnClickListener(null);
    modifyView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
