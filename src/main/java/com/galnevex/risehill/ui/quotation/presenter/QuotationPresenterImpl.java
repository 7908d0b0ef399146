/*
 * Implements the quotation presenter by turning screen requests into model calls and model results
 * into view updates. Each request subscribes with an RxSubscriber, and each disposable is
 * collected in mRxManage. Success paths end with `stopLoading`. Errors go to `showLoadError` for
 * the main chart and to `showErrorTip` for everything else.
 */
package com.galnevex.risehill.ui.quotation.presenter;

import com.galnevex.risehill.R;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.bean.GetKData;
import com.galnevex.risehill.bean.KLine;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.Price;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.bean.TakeOrder;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.ui.quotation.contract.QuotationContract;
import com.galnevex.risehill.util.NumberUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class QuotationPresenterImpl extends QuotationContract.QuotationPresenter {

    @Override
    public void loadKLineData(final String symbolName, final int digit, int period, int from, int count) {
        GetKData getKData = new GetKData();
        getKData.setSymbol(symbolName);
        getKData.setFrom(from);
        getKData.setTo(0);
        getKData.setType(period);

        mModel.getKLines(getKData, digit, null).subscribe(new RxSubscriber<ArrayList<KLine>>(mContext, false) {
            @Override
            protected void _onNext(ArrayList<KLine> kLines) {
                handleKLines(kLines);
            }

            @Override
            protected void _onError(String message) {
                mView.showLoadError();
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Tracked with the presenter's other subscriptions.
                mRxManage.add(d);
            }

            protected void handleKLines(ArrayList<KLine> kLines) {
                mView.showKLines(kLines, digit);
                mView.stopLoading();
            }
        });
    }

    @Override
    public void loadYesterdayClose(final Symbol symbol) {
        GetKData getKData = new GetKData();
        final int digits = symbol.getDigits();
        getKData.setSymbol(symbol.getSymbol());
        getKData.setType(1440);
        getKData.setFrom(0);
        getKData.setTo(0);
        getKData.setCount(2);
        mModel.getKLines(getKData, digits, null)
                .subscribe(new RxSubscriber<ArrayList<KLine>>(mContext, false) {
                    @Override
                    protected void _onNext(ArrayList<KLine> data) {
                        handleYesterdayClose(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRxManage.add(d);
                    }

                    protected void handleYesterdayClose(List<KLine> data) {
                        // Any result other than exactly two bars clears the view with nulls.
                        if (data != null && data.size() == 2) {
                            KLine today;
                            KLine yesterday;
                            // For example, CTMs of 200 and 100 make index 0 today. Equal CTMs fall
                            // to the else branch, which makes index 1 today.
                            if (data.get(0).getCTM() > data.get(1).getCTM()) {
                                today = data.get(0);
                                yesterday = data.get(1);
                            } else {
                                today = data.get(1);
                                yesterday = data.get(0);
                            }
                            // Tagged with the symbol code so subscribers and the cache can key by
                            // it.
                            yesterday.setSymbolName(symbol.getSymbol());

                            // Other screens receive the previous bar through the "YESTERDAY" RxBus
                            // event.
                            RxBus.getInstance().post("YESTERDAY", yesterday);

                            // Caches the previous close per symbol code in SymbolManager.
                            SymbolManager.getInstance().putValue(yesterday.getSymbolName(), yesterday.getClose());

                            // High, low and open come from the newer bar and close from the older
                            // one, each fixed to the symbol's digits.
                            mView.showYesterdayPrices(symbol.getSymbol(),
                                    NumberUtils.formatFixed(today.getHigh(), digits),
                                    NumberUtils.formatFixed(today.getLow(), digits),
                                    NumberUtils.formatFixed(today.getOpen(), digits),
                                    NumberUtils.formatFixed(yesterday.getClose(), digits));
                        } else {
                            mView.showYesterdayPrices(null, null, null, null, null);
                        }
                        // Runs in both branches, so loading ends even on an unexpected bar count.
                        mView.stopLoading();
                    }
                });
    }

    @Override
    public void loadKLines(GetKData getKData, final int digits, final Price price) {
        mModel.getKLines(getKData, digits, price)
                .subscribe(new RxSubscriber<ArrayList<KLine>>(mContext, false) {
                    @Override
                    protected void _onNext(ArrayList<KLine> data) {
                        handleKLines(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRxManage.add(d);
                    }

                    protected void handleKLines(ArrayList<KLine> data) {
                        mView.showKLinesWithPrice(data, price, digits);
                        mView.stopLoading();
                    }
                });
    }

    @Override
    public void takeOrder(TakeOrder takeOrder) {
        mModel.placeOrder(takeOrder)
                .subscribe(new RxSubscriber<OrderItem>(mContext, mContext.getString(R.string.on_take_order), true) {
                    @Override
                    protected void _onNext(OrderItem data) {
                        handleOrder(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        // The server message is appended after the take_order_fail prefix.
                        mView.showErrorTip(mContext.getString(R.string.take_order_fail) + message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRxManage.add(d);
                    }

                    protected void handleOrder(OrderItem data) {

                        // The view receives the order item returned by the server.
                        mView.showOrderResult(data);
                        mView.stopLoading();
                    }
                });
    }
}
