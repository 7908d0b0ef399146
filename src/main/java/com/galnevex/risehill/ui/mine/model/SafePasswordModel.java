/*
 * Model for the card-unbind contract; the submit request (phone, verification code, password) and
 * the card-status request both return null without building a request.
 */
package com.galnevex.risehill.ui.mine.model;

import com.galnevex.risehill.ui.mine.bankcard.CardUnbindContract;

import io.reactivex.Observable;

public class SafePasswordModel implements CardUnbindContract.Model {


    @Override
    public Observable requestCardSubmit(String phone, String verifyCode, String password) {
        return null;
    }

    @Override
    public Observable requestCardStatus(String cardNo) {
        return null;
    }
}
