/*
 * Binds the profile layout to its activity. The back and service icons get debounced listeners
 * that forward to onViewClicked and are kept for unbind. The title and the three SettingView rows
 * for name, ID and nation are only stored. unbind clears the six activity fields, detaches both
 * listeners and throws if run a second time.
 */
package com.galnevex.risehill.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;
import com.galnevex.risehill.widget.SettingView;

public class PersonalProfileActivity_ViewBinding implements Unbinder {
  private PersonalProfileActivity target;

  private View backView;
  private View serviceView;

  /**
   * Uses the decor view as the search root, so the activity's layout must already be set.
   */
  @UiThread
  public PersonalProfileActivity_ViewBinding(PersonalProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The three rows must be SettingView instances in the layout; a missing id or another view type
   * throws here and names the field.
   */
  @UiThread
  public PersonalProfileActivity_ViewBinding(final PersonalProfileActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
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
    target.svName = Utils.findRequiredViewAsType(source, R.id.sv_name, "field 'svName'", SettingView.class);
    target.svId = Utils.findRequiredViewAsType(source, R.id.sv_id, "field 'svId'", SettingView.class);
    target.svNation = Utils.findRequiredViewAsType(source, R.id.sv_nation, "field 'svNation'", SettingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied before the field is nulled so its fields can still be cleared; the null
    // field then marks the binding as spent.
    PersonalProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivService = null;
    target.svName = null;
    target.svId = null;
    target.svNation = null;

    backView.setOnClickListener(null);
    backView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
