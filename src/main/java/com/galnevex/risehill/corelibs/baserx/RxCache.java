/*
 * Wraps a network Observable with a cache read through ACache. The result is either the cached
 * value or the network value, and every network value is stored under the same key.
 */
package com.galnevex.risehill.corelibs.baserx;

import android.content.Context;

import com.galnevex.risehill.corelibs.commonutils.ACache;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;

public class RxCache {

    public static <T> Observable<T> load(final Context context, final String cacheKey, final int expireTime, Observable<T> source, boolean readyNetwork) {
        Observable<T> cacheObservable = Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                // A cached object is emitted without completing. firstElement then takes it and
                // disposes, so the network source is never subscribed.
                Object cache = ACache.get(context).getAsObject(cacheKey);
                if (cache != null) {
                    e.onNext((T) cache);
                } else {
                    // Completing empty lets concat move on to the network source.
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        Observable<T> cloudObservable = source.map(new Function<T, T>() {
            @Override
            public T apply(T t) throws Exception {
                // Each network item is stored with expireTime before it passes on, so items must
                // be Serializable or the cast throws.
                ACache.get(context).put(cacheKey, (Serializable) t, expireTime);
                return t;
            }
        });

        if (readyNetwork) {
            // Cache reading is skipped here, but the map above still writes the result to the
            // cache.
            return cloudObservable;//只走网络，不读取缓存
        } else {
            return Observable.concat(cacheObservable, cloudObservable).firstElement().toObservable();
        }
    }

}
