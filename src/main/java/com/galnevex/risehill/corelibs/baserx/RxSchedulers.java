package com.galnevex.risehill.corelibs.baserx;

import io.a.a.b.a_2;
import io.a.ab;
import io.a.ag;
import io.a.ah;
import io.a.m.b;

public class RxSchedulers {

    /**
     * 统一 线程处理
     */
    public static <T> ah<T, T> io_main() {
        // Only changes threads, not items: subscribes on b.b() and delivers on a_2.a(), as
        // RxHelper does.
        return new ah<T, T>() {
            @Override
            public ag<T> apply(ab<T> upstream) {
                return upstream.subscribeOn(b.b())
                        .observeOn(a_2.a());  //指定主线程
            }
        };
    }
}
