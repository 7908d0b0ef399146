/*
 * Fetches an order query result and flattens its LP opening and closing records into one list for
 * the order query screen. requestLpInfo sends the request and unwraps it through
 * RxHelper.handleResult. It then maps the OrderQuery through collectLpInfo, which copies
 * order-level fields onto each record.
 */
package com.galnevex.risehill.ui.home.model;

import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.bean.OrderQuery;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.ui.home.contract.OrderQueryContract;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class OrderQueryModel implements OrderQueryContract.OrderQueryModel {
  @Override public Observable<ArrayList<OrderQuery.DataBean.LpInfoBean>> requestLpInfo(String comment, String symbol) {
    return ApiClient.getService()
        .getOrderQuery(ApiEndpoints.HT_ORDER_URL, RequestBodies.buildBody(new RequestParams()
            .put("Order", comment)
            .put("Mt", symbol)))
        .compose(RxHelper.handleResult())
        .map(orderQuery -> collectLpInfo(orderQuery));
  }

  /**
   * Returns opening records first, then closing ones, each tagged with a fixed type label and the
   * DataBean's comment and symbol; the records are changed in place, not copied. A null list is
   * skipped, so two opening records and a null closing list give two entries, and two null lists
   * give an empty list.
   */
  private static ArrayList collectLpInfo(OrderQuery orderQuery) throws Exception {
    ArrayList<OrderQuery.DataBean.LpInfoBean> list = new ArrayList<>();
    List<OrderQuery.DataBean.LpInfoBean> openLpInfos = orderQuery.getData().getLp_open_info();
    List<OrderQuery.DataBean.LpInfoBean> closeLpInfos = orderQuery.getData().getLp_close_info();
    if (openLpInfos != null) {
      for (int i = 0; i < openLpInfos.size(); i++) {
        OrderQuery.DataBean.LpInfoBean lpInfoBean = openLpInfos.get(i);
        lpInfoBean.setComment(orderQuery.getData().getComment());
        lpInfoBean.setSymbol(orderQuery.getData().getSymbol());
        lpInfoBean.setType("开仓");
        list.add(lpInfoBean);
      }
    }
    if (closeLpInfos != null) {
      for (int i = 0; i < closeLpInfos.size(); i++) {
        OrderQuery.DataBean.LpInfoBean lpInfoBean = closeLpInfos.get(i);
        lpInfoBean.setComment(orderQuery.getData().getComment());
        lpInfoBean.setSymbol(orderQuery.getData().getSymbol());
        lpInfoBean.setType("平仓");
        list.add(lpInfoBean);
      }
    }
    return list;
  }
}
