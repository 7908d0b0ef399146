package com.galnevex.risehill.corelibs.baserx;

import android.content.Context;

import com.galnevex.risehill.corelibs.commonutils.ACache;

import io.a.a.b.a_2;
import io.a.ab;
import io.a.ad;
import io.a.ae;
import io.a.f.h;
import io.a.m.b;

import java.io.Serializable;

public class RxCache {

    /**
     * With readyNetwork true the cache is never read. Otherwise a cached value wins and source is
     * never subscribed.
     */
    public static <T> ab<T> load(final Context context, final String cacheKey, final int expireTime, ab<T> source, boolean readyNetwork) {
        ab<T> cacheObservable = ab.create(new ae<T>() {
            @Override
            public void subscribe(ad<T> e) throws Exception {
                Object cache = ACache.get(context).getAsObject(cacheKey);
                if (cache != null) {
                    e.a((T) cache);
                } else {
                    e.h_();
                }
            }
        }).subscribeOn(b.b()).observeOn(a_2.a());

        ab<T> cloudObservable = source.map(new h<T, T>() {
            @Override
            public T apply(T t) throws Exception {
                // Every source value is stored under cacheKey with expireTime, so it must be
                // Serializable or this cast throws.
                ACache.get(context).put(cacheKey, (Serializable) t, expireTime);
                return t;
            }
        });

        if (readyNetwork) {
            return cloudObservable;//只走网络，不读取缓存
        } else {
            return ab.concat(cacheObservable, cloudObservable).firstElement().j();
        }
    }

}
