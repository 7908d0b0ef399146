/*
 * Wires AddMT4Activity's layout views into its fields and routes clicks on the back icon, service
 * icon and commit button to the activity's onViewClicked(View), which tells them apart by the
 * clicked view. The constructor looks up each id under the source view, casts it to the field's
 * type, and keeps the clickable views so unbind can detach their listeners later. unbind may run
 * once only; after it the activity's view fields are null.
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

public class AddMT4Activity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first in unbind; a null value here is how a second unbind
     * is detected.
     */
    private AddMT4Activity activity;
    /**
     * The clickable views are kept apart from the activity's fields so unbind can still remove
     * their listeners after those fields are nulled.
     */
    private View backView;
    private View serviceView;
    private View commitView;

    @UiThread
    public AddMT4Activity_ViewBinding(AddMT4Activity activity) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or findRequiredView fails on the first id.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public AddMT4Activity_ViewBinding(final AddMT4Activity activity, View source) {
        this.activity = activity;

        View view;
        // findRequiredView throws with this description if iv_back is missing, naming both the
        // field and the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        activity.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        backView = view;
        // DebouncingOnClickListener drops a tap that arrives right after another, so a double tap
        // on back reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'",
                TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
        activity.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'",
                ImageView.class);
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onViewClicked(p0);
            }
        });
        activity.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'",
                AppCompatEditText.class);
        activity.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'",
                AppCompatEditText.class);
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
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
        AddMT4Activity activity = this.activity;
        // Nulling this.activity before anything else makes any later unbind fail here instead of
        // touching views that were already cleared.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
        activity.ivBack = null;
        activity.tvTitle = null;
        activity.ivService = null;
        activity.etPassword = null;
        activity.etPassword2 = null;
        activity.btnCommit = null;
        // Removing the listeners stops the views from holding anonymous classes that reference the
        // activity.
        backView.setOnClickListener(null);
        backView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        commitView.setOnClickListener(null);
        commitView = null;
    }
}
