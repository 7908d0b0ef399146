package com.galnevex.risehill.corelibs.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.galnevex.risehill.R;
import com.galnevex.risehill.corelibs.baserx.RxManager;

/**
 * Base activity of the MVP screens. onCreate sets the layout, binds the views, creates the
 * presenter and model named by the subclass's type arguments (null for raw subclasses), then calls
 * initPresenter() and initView().
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {

    public T mPresenter;
    public E mModel;
    public Context mContext;
    public RxManager mRxManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxManager = new RxManager();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        mContext = this;
        mPresenter = TypeArguments.presenter(this, this);
        mModel = TypeArguments.newInstance(this, 1, BaseModel.class);
        initPresenter();
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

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

    public void startWebActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        startActivityForResult(cls, bundle, requestCode);
    }

    private Intent buildIntent(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    /**
     * Lets the content draw under a transparent status bar (沉浸式状态栏). Screens then pad their
     * top with setStatusBarView.
     */
    public void SetTranslanteBar() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Colours and sizes the layout's status-bar placeholder (R.id.view_statusbar); lp usually has
     * the status bar's height.
     */
    public void setStatusBarView(int color, ViewGroup.LayoutParams lp) {
        View statusBar = findViewById(R.id.view_statusbar);
        if (statusBar != null) {
            statusBar.setBackgroundColor(color);
            statusBar.setLayoutParams(lp);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mRxManager != null) {
            mRxManager.clear();
        }
    }
}
