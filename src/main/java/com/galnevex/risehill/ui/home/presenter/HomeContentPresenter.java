/*
 * Loads home screen content either piece by piece or all at once. The single fetch methods each
 * forward one model list to the view. fetchResDomain instead combines banners, articles for two
 * names, bulletins and the resource domain. combineHomeData then prefixes each article and banner
 * image path with that domain before the view receives a map of the three lists. The trimmed
 * domain is also stored in App.pendingMessage, a static field shared across the app.
 */
package com.galnevex.risehill.ui.home.presenter;

import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.Article;
import com.galnevex.risehill.bean.BannerBean;
import com.galnevex.risehill.bean.Bulletin;
import com.galnevex.risehill.bean.ResDomain;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.ui.home.contract.HomeContract;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeContentPresenter extends HomeContract.HomePresenter {
  @Override public void fetchBanners() {
    mModel.requestBanners().subscribe(new RxSubscriber<List<BannerBean>>(mContext, false) {
      @Override protected void _onNext(List<BannerBean> banners) {
        handleBanners(banners);
      }

      @Override public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mRxManage.add(d);
      }

      protected void handleBanners(List<BannerBean> banners) {
        mView.showBanners(banners);
        mView.stopLoading();
      }

      @Override protected void _onError(String message) {
        mView.showErrorTip(message);
      }
    });
  }

  @Override public void fetchArticles() {
    // Only one article name is requested here, while fetchResDomain asks for two.
    mModel.requestArticles("黄金评论").subscribe(new RxSubscriber<List<Article>>(mContext, false) {
      @Override protected void _onNext(List<Article> articles) {
        handleArticles(articles);
      }

      @Override public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mRxManage.add(d);
      }

      protected void handleArticles(List<Article> articles) {
        mView.showArticles(articles);
        mView.stopLoading();
      }

      @Override protected void _onError(String message) {
        mView.showErrorTip(message);
      }
    });
  }

  @Override public void fetchBulletins() {
    mModel.requestBulletins().subscribe(new RxSubscriber<List<Bulletin>>(mContext, false) {
      @Override protected void _onNext(List<Bulletin> bulletins) {
        handleBulletins(bulletins);
      }

      @Override protected void _onError(String message) {
        mView.showErrorTip(message);
      }

      @Override public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mRxManage.add(d);
      }

      protected void handleBulletins(List<Bulletin> bulletins) {
        mView.showBulletins(bulletins);
        mView.stopLoading();
      }
    });
  }

  @SuppressWarnings("unchecked")
  @Override public void fetchResDomain() {
    // combineLatest emits only after all four requests have each produced a value; an error from
    // any of them goes to _onError instead of a partial map.
    Observable.combineLatest(mModel.requestBanners(),
        mModel.requestArticles("黄金评论", "财经头条"),
        mModel.requestBulletins(),
        mModel.requestResDomain(),
        (banners, articles, bulletins, resDomain) -> combineHomeData(banners, articles, bulletins, resDomain))
        .subscribe(new RxSubscriber<Map<String, List>>(mContext, false) {
          @Override protected void _onNext(Map<String, List> stringListMap) {
            handleIndexData(stringListMap);
          }

          @Override public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            mRxManage.add(d);
          }

          protected void handleIndexData(Map<String, List> listMap) {
            mView.showIndexData(listMap);
            mView.stopLoading();
          }

          @Override protected void _onError(String message) {
            mView.showErrorTip(message);
          }
        });
  }

  @SuppressWarnings("unchecked")
  private static Map<String, List> combineHomeData(List indexBanners, List indexArticles, List bulletins, ResDomain resDomain) throws Exception {
    // Capacity 3 holds the three entries without a resize, because the table rounds up to 4 with a
    // threshold of 3.
    Map<String, List> listMap = new HashMap<>(3);
    String domainUrl = resDomain.getValue();
    // Drop a trailing slash so relative image paths can be appended directly
    if (domainUrl.lastIndexOf("/") == (domainUrl.length() - 1))
      domainUrl = domainUrl.substring(0, domainUrl.length() - 1);
    // The domain itself is not put in the map; it reaches other code only through this static
    // field.
    App.pendingMessage = domainUrl;
    for (Article article : (List<Article>) indexArticles) {
      // Thumbnail and full image paths both get the prefix, so the path "/a.png" with the domain
      // "host" becomes "host/a.png".
      article.setImageThumbUrl(domainUrl + article.getImageThumbUrl());
      article.setImageUrl(domainUrl + article.getImageUrl());
    }
    for (BannerBean bannerBean : (List<BannerBean>) indexBanners) {
      String thisUrl = domainUrl + bannerBean.getImageUrl();
      // Keep the scheme's "//" and collapse doubled slashes in the rest of the URL
      bannerBean.setImageUrl(thisUrl.substring(0, 8) + thisUrl.substring(8, thisUrl.length()).replace("//", "/"));
    }
    // The keys are the simple class names "BannerBean", "Article" and "Bulletin", which the view
    // uses to read each list back.
    listMap.put(BannerBean.class.getSimpleName(), indexBanners);
    listMap.put(Article.class.getSimpleName(), indexArticles);
    listMap.put(Bulletin.class.getSimpleName(), bulletins);
    return listMap;
  }
}
