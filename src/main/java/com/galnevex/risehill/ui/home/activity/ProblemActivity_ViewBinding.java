/*
 * Binds ProblemActivity's views for Butter Knife. The constructor looks up each required view in
 * the source view, casts it, and stores it in the activity's package-visible fields. It also gives
 * iv_back and iv_service click listeners that forward to onViewClicked. unbind reverses this
 * exactly once, clearing the fields and detaching both listeners.
 */
package com.galnevex.risehill.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.galnevex.risehill.R;

public class ProblemActivity_ViewBinding implements Unbinder {
    private ProblemActivity target;

    /**
     * The two clickable views are kept here so unbind can remove their listeners after the
     * target's fields are nulled.
     */
    private View viewIvBack;
    private View viewIvService;

    @UiThread
    public ProblemActivity_ViewBinding(ProblemActivity target) {
        // Uses the window's decor view as the source, so the content view must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProblemActivity_ViewBinding(final ProblemActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent. The description string only feeds that
        // error message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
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
        target.stbProblem = Utils.findRequiredViewAsType(source, R.id.stb_problem, "field 'stbProblem'", SlidingTabLayout.class);
        target.vpProblem = Utils.findRequiredViewAsType(source, R.id.vp_problem, "field 'vpProblem'", ViewPager.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ProblemActivity target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivService = null;
        target.stbProblem = null;
        target.vpProblem = null;

        // Detaching the listeners drops their references to the activity, so a view that outlives
        // it does not keep it alive.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvService.setOnClickListener(null);
        viewIvService = null;
    }
}
