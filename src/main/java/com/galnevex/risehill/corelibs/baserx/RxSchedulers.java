package com.galnevex.risehill.corelibs.baserx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {

    /**
     * 统一 线程处理
     */
    public static <T> ObservableTransformer<T, T> io_main() {
        // Only changes threads, not items: subscribes on Schedulers.io() and delivers on AndroidSchedulers.mainThread(), as
        // RxHelper does.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());  //指定主线程
            }
        };
    }
}
