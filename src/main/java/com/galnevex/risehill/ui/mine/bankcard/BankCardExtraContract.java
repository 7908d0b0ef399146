package com.galnevex.risehill.ui.mine.bankcard;

import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

/**
 * Empty MVP triple for screens that need a presenter and model but make no calls of their own.
 */
public interface BankCardExtraContract {
    abstract class Presenter extends BasePresenter<View2, Model> {
    }

    public interface View2 extends BaseView {
    }

    public interface Model extends BaseModel {
    }
}
