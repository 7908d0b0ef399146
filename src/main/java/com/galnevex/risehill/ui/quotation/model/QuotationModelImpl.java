/*
 * Fetches K-line data and places orders through the network service, returning Observables. K-line
 * responses are unwrapped by RxHelper and converted from scaled integer offsets into KLine prices.
 * The K-line conversion runs on the computation scheduler and is delivered on the Android main
 * thread, so presenters can touch views directly.
 */
package com.galnevex.risehill.ui.quotation.model;

import com.galnevex.risehill.bean.GetKData;
import com.galnevex.risehill.bean.KData;
import com.galnevex.risehill.bean.KLine;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.Price;
import com.galnevex.risehill.bean.TakeOrder;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.ui.quotation.contract.QuotationContract;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class QuotationModelImpl implements QuotationContract.QuotationModel {
    @Override
    public Observable<ArrayList<KLine>> getKLines(GetKData getKData, int digit, Price maxPrice) {
        // `maxPrice` plays no part in the request or the conversion.
        return ApiClient.getService().getKData(ApiEndpoints.CHART_URL, getKData)
                .compose(RxHelper.handleListResult())
                .map(kData -> toKLines(digit, kData))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // close, high and low arrive as offsets from open, all scaled by 10^digit
    private static ArrayList<KLine> toKLines(int digit, List<KData> list) throws Exception {
        ArrayList<KLine> kLines = new ArrayList<>();
        for (KData data : list) {
            KLine kLine = new KLine();
            kLine.setCTM(data.getCTM());
            double open = data.getOpen() / Math.pow(10, digit);
            kLine.setOpen(open);
            kLine.setClose(data.getClose() / Math.pow(10, digit) + open);
            kLine.setHigh(data.getHigh() / Math.pow(10, digit) + open);
            kLine.setLow(open + data.getLow() / Math.pow(10, digit));
            kLine.setAverageGain(data.getOpen());
            kLine.setAverageLoss(data.getClose());
            kLine.setVol(data.getVol());
            kLines.add(kLine);
        }

        return kLines;
    }

    @Override
    public Observable<OrderItem> placeOrder(TakeOrder takeOrder) {
        // No subscribeOn or observeOn is applied here, unlike getKLines.
        return ApiClient.getService().takeOrder(ApiEndpoints.ORDER_OPEN_URL, takeOrder)
                .compose(RxHelper.handleResult());
    }

}
