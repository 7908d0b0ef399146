package com.galnevex.risehill.ui.mine.presenter;

import com.galnevex.risehill.ui.mine.bankcard.BankCardExtraContract;

/**
 * 空的
 */
public class EmptyPresenter extends BankCardExtraContract.Presenter {
}
