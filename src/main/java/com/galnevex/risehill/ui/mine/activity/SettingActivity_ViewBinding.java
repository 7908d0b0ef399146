/*
 * Butter Knife binding for SettingActivity: the constructor looks up each annotated view in the
 * source view, checks its type and stores it in the activity's field, and wires the six clickable
 * views to onViewClicked. The one-argument constructor uses the activity window's decor view as
 * the source. It keeps its own references to the clicked views so unbind can detach their
 * listeners, and unbind nulls every field it filled; calling unbind twice throws.
 */
package com.galnevex.risehill.ui.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;
import com.galnevex.risehill.widget.SwitchButton;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * References to the six views with click listeners, kept only so unbind can remove those
   * listeners.
   */
  private View viewIvBack;

  private View viewIvService;

  private View viewLinClearCache;

  private View viewIvHint;

  private View viewLinSound;

  private View viewLinQuickTake;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Searches the whole window's decor view, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id isn't in the source; the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView and throws with the field name if not.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Butter Knife's debouncing listener ignores a click that arrives before the previous one has
    // been handled, and that state is shared by all such listeners, so a quick double tap runs
    // onViewClicked once, e.g. finish or customer service isn't triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and cast in one call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
    viewIvService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sbQuickTake = Utils.findRequiredViewAsType(source, R.id.sb_quick_take, "field 'sbQuickTake'", SwitchButton.class);
    target.sbSound = Utils.findRequiredViewAsType(source, R.id.sb_sound, "field 'sbSound'", SwitchButton.class);
    target.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_quick_take, "field 'linQuickTake' and method 'onViewClicked'");
    target.linQuickTake = Utils.castView(view, R.id.lin_quick_take, "field 'linQuickTake'", LinearLayout.class);
    viewLinQuickTake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_sound, "field 'linSound' and method 'onViewClicked'");
    target.linSound = Utils.castView(view, R.id.lin_sound, "field 'linSound'", LinearLayout.class);
    viewLinSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_clear_cache, "field 'linClearCache' and method 'onViewClicked'");
    target.linClearCache = Utils.castView(view, R.id.lin_clear_cache, "field 'linClearCache'", LinearLayout.class);
    viewLinClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_hint, "field 'ivHint' and method 'onViewClicked'");
    target.ivHint = Utils.castView(view, R.id.iv_hint, "field 'ivHint'", ImageView.class);
    viewIvHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // view1 has a plain View field, so no cast is needed.
    target.view1 = Utils.findRequiredView(source, R.id.view_1, "field 'view1'");
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    // linGuide is bound but not clickable here; SettingActivity uses it as the anchor for its
    // guide.
    target.linGuide = Utils.findRequiredViewAsType(source, R.id.lin_guide, "field 'linGuide'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind; target is cleared before the fields so this check catches
    // any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field so the activity no longer holds its views after unbinding.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivService = null;
    target.sbQuickTake = null;
    target.sbSound = null;
    target.tvCache = null;
    target.tvVersion = null;
    target.linQuickTake = null;
    target.linSound = null;
    target.linClearCache = null;
    target.ivHint = null;
    target.view1 = null;
    target.tv3 = null;
    target.linGuide = null;

    // Listeners are removed because each one holds the activity as target; the view references are
    // then dropped.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvService.setOnClickListener(null);
    viewIvService = null;
    viewLinQuickTake.setOnClickListener(null);
    viewLinQuickTake = null;
    viewLinSound.setOnClickListener(null);
    viewLinSound = null;
    viewLinClearCache.setOnClickListener(null);
    viewLinClearCache = null;
    viewIvHint.setOnClickListener(null);
    viewIvHint = null;
  }
}
