/*
 * Defines the MVP contract for the quotation screen. The presenter asks the model for K-line lists
 * and order placement as RxJava Observables. It passes each result or failure to the view through
 * the show methods. The view and model types are the two type parameters of BasePresenter.
 */
package com.galnevex.risehill.ui.quotation.contract;

import com.galnevex.risehill.bean.GetKData;
import com.galnevex.risehill.bean.KLine;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.Price;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.bean.TakeOrder;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface QuotationContract {

    interface QuotationView extends BaseView {
        void showKLines(ArrayList<KLine> kLines, int digits);

        void showKLinesWithPrice(ArrayList<KLine> kLines, Price price, int digits);

        void showLoadError();

        void showYesterdayPrices(String symbolName, String high, String low, String open, String close);

        void showOrderResult(OrderItem orderItem);
    }

    interface QuotationModel extends BaseModel {
        /**
         * Yields K-lines built from a GetKData request, with prices scaled down by `digit` decimal
         * places.
         */
        Observable<ArrayList<KLine>> getKLines(GetKData getKData, int digit, Price maxPrice);

        Observable<OrderItem> placeOrder(TakeOrder takeOrder);
    }

    abstract class QuotationPresenter extends BasePresenter<QuotationView, QuotationModel> {
        /**
         * Each load method builds or forwards a request and reports its result to the view
         * asynchronously.
         */
        public abstract void loadKLineData(String symbolName, int digit, int period, int from, int count);

        public abstract void loadYesterdayClose(Symbol symbolName);

        public abstract void loadKLines(GetKData getKData, int digits, Price price);

        public abstract void takeOrder(TakeOrder takeOrder);
    }
}
