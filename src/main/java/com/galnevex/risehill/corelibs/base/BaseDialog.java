package com.galnevex.risehill.corelibs.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Base of the app's plain dialogs. The layout is inflated in onCreate, not in the constructor,
 * so a subclass can assign its own fields after super(...) and read them in initView().
 */
public abstract class BaseDialog extends Dialog {

    protected View view;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null);
        setContentView(view);
        initPresenter();
        initView();
    }

    protected abstract void initView();

    protected abstract void initPresenter();

    public abstract int getLayoutId();

    public abstract void setAttribute(String textStr, Class cls, String type);
}
