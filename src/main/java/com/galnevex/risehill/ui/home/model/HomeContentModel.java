/*
 * Supplies the home screen's data requests: banners, articles, bulletins and the resource domain
 * used to complete image paths. The banner, article and bulletin calls send the same Status 0 and
 * Kind {4, 15} filter in a RequestParams body. Each response is unwrapped through RxHelper into
 * the typed list or object. HomeContentPresenter uses these calls one at a time, or all four
 * together.
 */
package com.galnevex.risehill.ui.home.model;

import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.bean.Article;
import com.galnevex.risehill.bean.BannerBean;
import com.galnevex.risehill.bean.Bulletin;
import com.galnevex.risehill.bean.ResDomain;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.ui.home.contract.HomeContract;

import io.reactivex.Observable;

import java.util.List;

public class HomeContentModel implements HomeContract.HomeModel {
  @Override public Observable<List<BannerBean>> requestBanners() {
    RequestParams queryParams = new RequestParams()
        .put("Status", 0)
        .put("Kind", new int[]{4, 15});
    return ApiClient.getService()
        .getBanners(ApiEndpoints.LIST_WEB_BANNERS_URL, RequestBodies.buildBody(queryParams))
        .compose(RxHelper.handleListResult());
  }

  /**
   * Every name passed in goes into one Name array in a single request, and the paging fields ask
   * for page 1 with a page size of 6.
   */
  @Override public Observable<List<Article>> requestArticles(String... names) {
    RequestParams queryParams = new RequestParams()
        .put("Name", names)
        .put("Status", 0)
        .put("Kind", new int[]{4, 15})
        .put("PageSize", 6)
        .put("PageIndex", 1);
    return ApiClient.getService()
        .getArticles(ApiEndpoints.PAGE_ARTICLES_URL, RequestBodies.buildBody(queryParams))
        .compose(RxHelper.handleListResult());
  }

  @Override public Observable<List<Bulletin>> requestBulletins() {
    RequestParams queryParams = new RequestParams()
        .put("Kind", new int[]{4, 15})
        .put("Status", 0);
    return ApiClient.getService()
        .getBulletins(ApiEndpoints.LIST_BULLETINS_URL, RequestBodies.buildBody(queryParams))
        .compose(RxHelper.handleListResult());
  }

  /**
   * Takes no request body; HomeContentPresenter joins the value it returns onto relative image
   * paths.
   */
  @Override public Observable<ResDomain> requestResDomain() {
    return ApiClient.getService().getResDomain(ApiEndpoints.RES_DOMAIN_URL).compose(RxHelper.handleResult());
  }
}
