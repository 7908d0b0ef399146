/*
 * Card-verification model whose two requests, verification by bank name, card number and phone,
 * and card info lookup, both return null without building anything.
 */
package com.galnevex.risehill.ui.mine.model;

import com.galnevex.risehill.ui.mine.bankcard.CardVerifyContract;

import io.reactivex.Observable;

public class AccountModel implements CardVerifyContract.Model {

    @Override
    public Observable requestVerify(String bankName, String cardNo, String bankPhone) {
        return null;
    }

    @Override
    public Observable requestCardInfo(String cardType) {
        return null;
    }
}
