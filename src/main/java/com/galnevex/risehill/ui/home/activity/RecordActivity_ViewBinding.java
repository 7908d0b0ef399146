/*
 * Binds RecordActivity's views for Butter Knife. The constructor finds each required view and
 * casts it into the activity's fields. It wires iv_back, tv_date and iv_choose to onViewClicked
 * through DebouncingOnClickListener, and binds tv_title, iv_service, view and rv_record without
 * listeners. unbind may run only once: it nulls every field and detaches the three listeners.
 */
package com.galnevex.risehill.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;

public class RecordActivity_ViewBinding implements Unbinder {
    private RecordActivity target;

    /**
     * One reference per clicked view, each kept only so unbind can remove its listener.
     */
    private View viewIvBack;
    private View viewTvDate;
    private View viewIvChoose;

    @UiThread
    public RecordActivity_ViewBinding(RecordActivity target) {
        // Relies on the decor view, so setContentView must have run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecordActivity_ViewBinding(final RecordActivity target, View source) {
        this.target = target;

        View view;
        // A missing id makes findRequiredView throw, and the quoted text names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", ImageView.class);
        // tv_date and iv_choose get listeners of their own, while onViewClicked sends both to the
        // same picker.
        view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
        target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        viewTvDate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Stored as a plain View, so no cast is needed.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        view = Utils.findRequiredView(source, R.id.iv_choose, "field 'ivChoose' and method 'onViewClicked'");
        target.ivChoose = Utils.castView(view, R.id.iv_choose, "field 'ivChoose'", ImageView.class);
        viewIvChoose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        RecordActivity target = this.target;
        // Throwing on a repeated unbind exposes double teardown instead of hiding it.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivService = null;
        target.tvDate = null;
        target.view = null;
        target.ivChoose = null;
        target.rvRecord = null;

        // Only the three views that received listeners are detached. The other fields are just
        // nulled above.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvDate.setOnClickListener(null);
        viewTvDate = null;
        viewIvChoose.setOnClickListener(null);
        viewIvChoose = null;
    }
}
