/*
 * Fetches the main screen's four resources from the API service. Each call passes an endpoint
 * constant to ApiClient's service and unwraps the response with RxHelper. Fund info goes through
 * one more step that computes equity and profit before the presenter sees it.
 */
package com.galnevex.risehill.ui.main.model;

import com.galnevex.risehill.bean.FundInfo;
import com.galnevex.risehill.bean.MtUser;
import com.galnevex.risehill.bean.SymbolConfig;
import com.galnevex.risehill.bean.Time;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.ui.main.contract.MainContract;

import io.reactivex.Observable;

import java.util.List;

public class MainModel implements MainContract.Model {

    @Override
    public Observable<MtUser> getUser() {
        return ApiClient.getService()
                .getMtUser(ApiEndpoints.MTUSER_URL)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<Time> getTime() {
        return ApiClient.getService()
                .getServerTime(ApiEndpoints.TIME_URL)
                .compose(RxHelper.handleResult());
    }

    @Override
    public Observable<FundInfo> getFundInfo() {
        return ApiClient.getService()
                .getFundInfo(ApiEndpoints.BALANCE_URL)
                .compose(RxHelper.handleResult())
                .map(fundInfo -> calculateFundInfo(fundInfo));
    }

    /**
     * 计算资金信息
     */
    private static FundInfo calculateFundInfo(FundInfo fundInfo) throws Exception {
        // A null result becomes an empty FundInfo, so the presenter always gets an object and the
        // math below runs on its defaults.
        if (fundInfo == null) {
            fundInfo = new FundInfo();
        }
        // Example: margin 200 and free margin 800 give equity 1000; with balance 900 and credit
        // 50, profit is 1000 minus 900 minus 50, which is 50. Equity must be set first because the
        // profit line reads it back.
        fundInfo.setEquity(fundInfo.getMargin() + fundInfo.getFree_margin());
        fundInfo.setProfit(fundInfo.getEquity() - fundInfo.getBalance() - fundInfo.getCredit());
        return fundInfo;
    }


    @Override
    public Observable<List<SymbolConfig>> getSymbolConfigs() {
        // Lists are unwrapped with handleListResult, not handleResult as the single-object calls
        // use.
        return ApiClient.getService()
                .getSymbolConfigs(ApiEndpoints.CONFIG_URL)
                .compose(RxHelper.handleListResult());
    }

}
