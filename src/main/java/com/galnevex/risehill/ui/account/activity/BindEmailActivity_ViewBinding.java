/*
 * Connects BindEmailActivity's seven layout views to its fields and gives the back icon, service
 * icon and commit button debounced listeners. All three call onViewClicked(View), where the
 * activity switches on the view id. acvCode is looked up as an AuthCodeView, so the layout must
 * use that widget type or the cast fails. unbind nulls every field, detaches the three listeners
 * and may run once only.
 */
package com.galnevex.risehill.ui.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;
import com.galnevex.risehill.widget.AuthCodeView;

public class BindEmailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the target until unbind; null afterwards marks the binding as released.
     */
    private BindEmailActivity activity;
    /**
     * Kept because unbind nulls the activity's ivBack field before it removes the listener through
     * this reference.
     */
    private View backView;
    private View serviceView;
    private View commitView;

    @UiThread
    public BindEmailActivity_ViewBinding(BindEmailActivity activity) {
        // Uses the decor view as the root; calling this before setContentView would fail on the
        // first required id.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public BindEmailActivity_ViewBinding(final BindEmailActivity activity, View source) {
        this.activity = activity;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        activity.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // The clicked view is passed through so the activity can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
                TextView.class);
        view =
            Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
        activity.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'",
                ImageView.class);
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        activity.tvTopHint = Utils.findRequiredViewAsType(source, R.id.tv_top_hint, "field 'tvTopHint'",
                TextView.class);
        // findRequiredViewAsType finds and casts in one step; it throws with the quoted field name
        // if acv_code is absent or is not an AuthCodeView.
        activity.acvCode = Utils.findRequiredViewAsType(source, R.id.acv_code, "field 'acvCode'",
                AuthCodeView.class);
        activity.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'",
                AppCompatEditText.class);
        view =
            Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        activity.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'",
                AppCompatButton.class);
        commitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindEmailActivity activity = this.activity;
        // Guards against a double release; the reference is cleared on the next line, so this
        // check catches any later call.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.ivBack = null;
        activity.tvTitle = null;
        activity.ivService = null;
        activity.tvTopHint = null;
        activity.acvCode = null;
        activity.etEmail = null;
        activity.btnCommit = null;
        // Removing the listener drops the anonymous class's reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
