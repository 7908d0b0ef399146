/*
 * Screens extend this with concrete presenter and model types, and TypeArguments walks up the
 * class chain to find and instantiate them. Setup and teardown follow the view lifecycle rather
 * than the fragment lifecycle, so a fragment whose view is rebuilt gets a fresh RxManager,
 * presenter and binding each time. Navigation helpers build intents from the host activity, and
 * setStatusBarView works on this fragment's own view tree.
 */
package com.galnevex.risehill.corelibs.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galnevex.risehill.R;
import com.galnevex.risehill.corelibs.baserx.RxManager;

/**
 * Base fragment of the MVP screens. onCreateView inflates getLayoutResource(), binds the views,
 * creates the presenter and model named by the type arguments (null for raw subclasses), then
 * calls initPresenter() and initView(). onDestroyView unbinds and drops the subscriptions.
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {

    /**
     * Kept so setStatusBarView searches only this fragment's layout; it is null until onCreateView
     * runs.
     */
    protected View rootView;
    public T mPresenter;
    public E mModel;
    public RxManager mRxManager;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResource(), container, false);
        // Binding comes before initPresenter and initView, so bound views are already set when
        // subclass code runs.
        unbinder = ButterKnife.bind(this, rootView);
        mRxManager = new RxManager();
        // The presenter's context is the host activity; raw subclasses get null here, so every
        // later use checks for null.
        mPresenter = TypeArguments.presenter(this, getActivity());
        mModel = TypeArguments.newInstance(this, 1, BaseModel.class);
        // initPresenter runs first because the owning screen calls setVM there, and initView may
        // rely on that wiring.
        initPresenter();
        initView();
        return rootView;
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView();

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(buildIntent(cls, bundle));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(cls, null, requestCode);
    }

    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(buildIntent(cls, bundle), requestCode);
    }

    /**
     * Opens the web page screen; the bundle carries "url", "title" and "type".
     */
    public void startWebActivity(Class<?> cls, Bundle bundle) {
        startActivity(cls, bundle);
    }

    private Intent buildIntent(Class<?> cls, Bundle bundle) {
        // The host activity supplies the Intent's context, so these helpers are meant to be called
        // while the fragment is attached.
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * Colours and sizes the layout's status-bar placeholder (R.id.view_statusbar).
     */
    public void setStatusBarView(int color, ViewGroup.LayoutParams lp) {
        // Before onCreateView there is no view tree to search, so the call does nothing.
        View statusBar = rootView == null ? null : rootView.findViewById(R.id.view_statusbar);
        if (statusBar != null) {
            statusBar.setBackgroundColor(color);
            statusBar.setLayoutParams(lp);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter clears its own RxManager; the fragment's separate one is cleared next.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mRxManager != null) {
            mRxManager.clear();
        }
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling the Unbinder lets a repeated onDestroyView skip unbinding.
            unbinder = null;
        }
    }
}
