/*
 * Defines the view, model and presenter roles for the home screen's banners, articles, bulletins
 * and index data. Each model request returns an Observable; fetchResDomain pairs with
 * requestResDomain, which has no matching view method here.
 */
package com.galnevex.risehill.ui.home.contract;

import com.galnevex.risehill.bean.Article;
import com.galnevex.risehill.bean.BannerBean;
import com.galnevex.risehill.bean.Bulletin;
import com.galnevex.risehill.bean.ResDomain;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface HomeContract {
  interface HomeView extends BaseView {
    void showBanners(List<BannerBean> data);

    void showArticles(List<Article> data);

    /**
     * Values are raw Lists, so element types are not checked at compile time.
     */
    void showIndexData(Map<String, List> data);

    void showBulletins(List<Bulletin> data);

  }

  interface HomeModel extends BaseModel {
    Observable<List<BannerBean>> requestBanners();

    /**
     * Takes article kinds as varargs, so a call with no kinds also compiles.
     */
    Observable<List<Article>> requestArticles(String... kinds);

    Observable<List<Bulletin>> requestBulletins();

    Observable<ResDomain> requestResDomain();

  }

  abstract class HomePresenter extends BasePresenter<HomeView, HomeModel> {

    public abstract void fetchBanners();

    public abstract void fetchArticles();

    public abstract void fetchBulletins();

    public abstract void fetchResDomain();
  }
}
