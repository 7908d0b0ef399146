/*
 * Connects MineFragment to the views of its inflated layout. The constructor finds each view by
 * resource id inside source, casts it to the declared widget type and stores it in the fragment's
 * field. For fourteen of those views it also installs a click listener that forwards to
 * target.onViewClicked, and keeps the view in this object's own fields. unbind later nulls the
 * fragment's fields and strips those listeners, and it can succeed only once, because a second
 * call throws.
 */
package com.galnevex.risehill.ui.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;
import com.galnevex.risehill.widget.NoticeView.NoticeView;
import com.galnevex.risehill.widget.SettingView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled in; unbind sets it to null, which is how a repeated unbind is
     * detected.
     */
    private MineFragment target;

    /**
     * Each of these fourteen fields holds a view that got a click listener, kept only so unbind
     * can remove that listener; widgets bound without a listener have no field here.
     */
    private View ivServiceView;
    private View tvAccountView;
    private View tvLoginView;
    private View tvInfoView;
    private View svAccountView;
    private View svDepositView;
    private View svWithdrawView;
    private View svPersonalView;
    private View svSystemView;
    private View svIssueView;
    private View svAboutView;
    private View ivOrderQueryView;
    private View svMT4ChangeView;
    private View btnRealNameView;

    /**
     * The target parameter is captured by every listener below, so each clickable view keeps a
     * reference to the fragment until unbind detaches the listeners.
     */
    @UiThread
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        // Reused scratch variable: each clickable widget is looked up once as a plain View, and
        // that one reference is then cast for the fragment field and given the listener.
        View view;
        // findRequiredView throws if the id is absent from source, and the quoted description is
        // used in the error message; castView likewise throws if the widget found is not an
        // ImageView.
        view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
        target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
        ivServiceView = view;
        // The debouncing listener drops a click that arrives before clicks are re-enabled after
        // the previous one, so a rapid double tap triggers one action. All fourteen listeners call
        // the same onViewClicked, which has to tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler use findRequiredViewAsType, which does the lookup and the
        // type check in one step and keeps no extra reference here.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_account, "field 'tvAccount' and method 'onViewClicked'");
        target.tvAccount = Utils.castView(view, R.id.tv_account, "field 'tvAccount'", TextView.class);
        tvAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Group comes from the constraint layout library, and setting its visibility applies to
        // every view it references, so each group here can show or hide several widgets in one
        // call.
        target.groupIsLogin = Utils.findRequiredViewAsType(source, R.id.group_is_login, "field 'groupIsLogin'", Group.class);
        view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
        target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
        tvLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_info, "field 'tvInfo' and method 'onViewClicked'");
        target.tvInfo = Utils.castView(view, R.id.tv_info, "field 'tvInfo'", TextView.class);
        tvInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.groupNoLogin = Utils.findRequiredViewAsType(source, R.id.group_no_login, "field 'groupNoLogin'", Group.class);
        target.nvMine = Utils.findRequiredViewAsType(source, R.id.nv_mine, "field 'nvMine'", NoticeView.class);
        view = Utils.findRequiredView(source, R.id.sv_account, "field 'svAccount' and method 'onViewClicked'");
        target.svAccount = Utils.castView(view, R.id.sv_account, "field 'svAccount'", SettingView.class);
        svAccountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sv_deposit, "field 'svDeposit' and method 'onViewClicked'");
        target.svDeposit = Utils.castView(view, R.id.sv_deposit, "field 'svDeposit'", SettingView.class);
        svDepositView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sv_withdraw, "field 'svWithdraw' and method 'onViewClicked'");
        target.svWithdraw = Utils.castView(view, R.id.sv_withdraw, "field 'svWithdraw'", SettingView.class);
        svWithdrawView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sv_personal, "field 'svPersonal' and method 'onViewClicked'");
        target.svPersonal = Utils.castView(view, R.id.sv_personal, "field 'svPersonal'", SettingView.class);
        svPersonalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sv_system, "field 'svSystem' and method 'onViewClicked'");
        target.svSystem = Utils.castView(view, R.id.sv_system, "field 'svSystem'", SettingView.class);
        svSystemView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sv_issue, "field 'svIssue' and method 'onViewClicked'");
        target.svIssue = Utils.castView(view, R.id.sv_issue, "field 'svIssue'", SettingView.class);
        svIssueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sv_about, "field 'svAbout' and method 'onViewClicked'");
        target.svAbout = Utils.castView(view, R.id.sv_about, "field 'svAbout'", SettingView.class);
        svAboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvRealNameIcon = Utils.findRequiredViewAsType(source, R.id.tv_real_name_icon, "field 'tvRealNameIcon'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_order_query, "field 'ivOrderQuery' and method 'onViewClicked'");
        target.ivOrderQuery = Utils.castView(view, R.id.iv_order_query, "field 'ivOrderQuery'", ImageView.class);
        ivOrderQueryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Same steps as above, written as one expression: the assignment to view runs first as an
        // argument, so view already holds the found widget when it is cast, stored and given a
        // listener.
        target.svMT4Change = Utils.castView(view = Utils.findRequiredView(source, R.id.sv_MT4_change, "field 'svMT4Change' and method 'onViewClicked'"), R.id.sv_MT4_change, "field 'svMT4Change'", SettingView.class);
        svMT4ChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        // Same inline form; the widget must be a QMUIRoundButton, or the cast throws.
        target.btnRealName = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_real_name, "field 'btnRealName' and method 'onViewClicked'"), R.id.btn_real_name, "field 'btnRealName'", QMUIRoundButton.class);
        btnRealNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // relRealName is typed as LinearLayout, so the layout's rel_real_name element has to be a
        // LinearLayout or a subclass of it.
        target.relRealName = Utils.findRequiredViewAsType(source, R.id.rel_real_name, "field 'relRealName'", LinearLayout.class);
    }

    /**
     * CallSuper requires any override of unbind to call this version, otherwise the fields and
     * listeners cleared below would stay set.
     */
    @CallSuper
    @Override
    public void unbind() {
        // The fragment is read into a local before the field is nulled, so the clearing below
        // still reaches it.
        MineFragment target = this.target;
        // Guards against a double unbind: the first call nulls this.target, so any later call
        // stops here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the fragment's view references lets the old view tree be garbage collected even
        // while the fragment object itself is still alive.
        target.ivService = null;
        target.tvName = null;
        target.tvAccount = null;
        target.groupIsLogin = null;
        target.tvLogin = null;
        target.tvInfo = null;
        target.groupNoLogin = null;
        target.nvMine = null;
        target.svAccount = null;
        target.svDeposit = null;
        target.svWithdraw = null;
        target.svPersonal = null;
        target.svSystem = null;
        target.svIssue = null;
        target.svAbout = null;
        target.tvRealNameIcon = null;
        target.ivOrderQuery = null;
        target.svMT4Change = null;
        target.imageView = null;
        target.btnRealName = null;
        target.relRealName = null;

        // Each listener captured target, so removing it breaks the link from the view back to the
        // fragment, and nulling the field afterwards means this object keeps no view either. These
        // fields are non-null here because the constructor either set all fourteen or threw.
        ivServiceView.setOnClickListener(null);
        ivServiceView = null;
        tvAccountView.setOnClickListener(null);
        tvAccountView = null;
        tvLoginView.setOnClickListener(null);
        tvLoginView = null;
        tvInfoView.setOnClickListener(null);
        tvInfoView = null;
        svAccountView.setOnClickListener(null);
        svAccountView = null;
        svDepositView.setOnClickListener(null);
        svDepositView = null;
        svWithdrawView.setOnClickListener(null);
        svWithdrawView = null;
        svPersonalView.setOnClickListener(null);
        svPersonalView = null;
        svSystemView.setOnClickListener(null);
        svSystemView = null;
        svIssueView.setOnClickListener(null);
        svIssueView = null;
        svAboutView.setOnClickListener(null);
        svAboutView = null;
        ivOrderQueryView.setOnClickListener(null);
        ivOrderQueryView = null;
        svMT4ChangeView.setOnClickListener(null);
        svMT4ChangeView = null;
        btnRealNameView.setOnClickListener(null);
        btnRealNameView = null;
    }
}
