/*
 * Implements the adjust-order model contract; adjustOrder takes ticket, type, stop loss and take
 * profit and returns null.
 */
package com.galnevex.risehill.ui.order.model;

import com.galnevex.risehill.ui.order.contract.AdjustOrderContract;

import io.reactivex.Observable;

public class StubOrderModel implements AdjustOrderContract.AdjustOrderModel {

    @Override
    public Observable adjustOrder(int ticket, int type, double stopLoss, double takeProfit) {
        return null;
    }
}
