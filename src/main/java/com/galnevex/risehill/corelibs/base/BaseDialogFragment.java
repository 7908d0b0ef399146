package com.galnevex.risehill.corelibs.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galnevex.risehill.corelibs.baserx.RxManager;

/**
 * Base dialog fragment (support library). onCreateView inflates getLayoutResource(), binds the
 * views, creates the presenter and model named by the type arguments (null for raw subclasses),
 * then calls initPresenter() and initView(). onDestroyView unbinds and drops the subscriptions.
 */
public abstract class BaseDialogFragment<T extends BasePresenter, E extends BaseModel> extends DialogFragment {

    public T mPresenter;
    public E mModel;
    public RxManager mRxManager;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        unbinder = ButterKnife.bind(this, view);
        mRxManager = new RxManager();
        mPresenter = TypeArguments.presenter(this, getActivity());
        mModel = TypeArguments.newInstance(this, 1, BaseModel.class);
        initPresenter();
        initView();
        return view;
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mRxManager != null) {
            mRxManager.clear();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
