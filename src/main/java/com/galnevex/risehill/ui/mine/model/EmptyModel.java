package com.galnevex.risehill.ui.mine.model;

import com.galnevex.risehill.ui.mine.bankcard.BankCardExtraContract;

/**
 * 空的MVP的Model
 */
public class EmptyModel implements BankCardExtraContract.Model {
}
