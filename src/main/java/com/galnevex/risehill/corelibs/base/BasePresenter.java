package com.galnevex.risehill.corelibs.base;

import android.content.Context;

import com.galnevex.risehill.corelibs.baserx.RxManager;

/**
 * Base presenter. The fields are public because adapters outside the package read mView and
 * mRxManage. The owning screen creates the presenter, sets mContext, and calls setVM from its
 * initPresenter().
 */
public abstract class BasePresenter<T, E> {
    public Context mContext;
    public E mModel;
    public T mView;
    public RxManager mRxManage = new RxManager();

    public void setVM(T v, E m) {
        this.mView = v;
        this.mModel = m;
        this.onStart();
    }

    /**
     * Called once view and model are set.
     */
    public void onStart() {
    }

    /**
     * Drops every request and bus subscription this presenter registered.
     */
    public void onDestroy() {
        mRxManage.clear();
    }
}
