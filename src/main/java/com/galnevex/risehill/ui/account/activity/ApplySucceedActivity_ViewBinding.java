/*
 * Binds ApplySucceedActivity's six text views to its fields and gives tv_finish a debounced click
 * listener that calls the activity's no-argument onViewClicked. Only tv_finish is clickable, so
 * finishView is the one view whose listener unbind has to clear. unbind then nulls all six fields
 * and refuses a second call.
 */
package com.galnevex.risehill.ui.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;

public class ApplySucceedActivity_ViewBinding implements Unbinder {
    private ApplySucceedActivity activity;
    private View finishView;

    @UiThread
    public ApplySucceedActivity_ViewBinding(ApplySucceedActivity activity) {
        // Searches the whole decor view, so the layout must already be inflated into the window.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public ApplySucceedActivity_ViewBinding(final ApplySucceedActivity activity, View source) {
        this.activity = activity;

        View view;
        activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
                TextView.class);
        // The message names both tvFinish and onViewClicked because a missing tv_finish breaks the
        // field and the click binding alike.
        view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
        activity.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'",
                TextView.class);
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped because the target method takes no parameter.
                activity.onViewClicked();
            }
        });
        activity.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'",
                TextView.class);
        activity.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title_1, "field 'tvTitle1'",
                TextView.class);
        activity.tvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content_1, "field 'tvContent1'",
                TextView.class);
        activity.tvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content_2, "field 'tvContent2'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplySucceedActivity activity = this.activity;
        // A second unbind lands here because the first one set the activity reference to null.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.tvTitle = null;
        activity.tvFinish = null;
        activity.tvContent = null;
        activity.tvTitle1 = null;
        activity.tvContent1 = null;
        activity.tvContent2 = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
