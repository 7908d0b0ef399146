package com.galnevex.risehill.corelibs.baserx;

import com.galnevex.risehill.corelibs.basebean.BaseListResponse;
import com.galnevex.risehill.corelibs.basebean.BaseResponse;

import io.a.a.b.a_2;
import io.a.ab;
import io.a.ad;
import io.a.ae;
import io.a.ag;
import io.a.ah;
import io.a.f.h;
import io.a.m.b;

import java.util.ArrayList;
import java.util.List;

public class RxHelper {

    /**
     * Success unwraps Data; failure becomes ServerException carrying Message and Code. Work
     * subscribes on b.b() and delivers on a_2.a().
     */
    public static <T> ah<BaseResponse<T>, T> handleResult() {
        return new ah<BaseResponse<T>, T>() {
            @Override
            public ag<T> apply(ab<BaseResponse<T>> upstream) {
                return upstream.flatMap(new h<BaseResponse<T>, ag<T>>() {
                    @Override
                    public ag<T> apply(BaseResponse<T> response) throws Exception {
                        //在Rxjava2中不能传递null
                        if (response.success()) {
                            // With null Data the emitter gets no call, so subscribers receive no
                            // value and never reach e.h_().
                            return createData(response.Data);
                        } else {
                            return ab.error(new ServerException(response.Message, response.Code));
                        }
                    }
                }).subscribeOn(b.b())
                        .observeOn(a_2.a());  //指定主线程
            }
        };
    }

    /**
     * Same as handleResult, but success means Code 0 only, and a null list becomes an empty one.
     */
    public static <T> ah<BaseListResponse<T>, List<T>> handleListResult() {
        return new ah<BaseListResponse<T>, List<T>>() {
            @Override
            public ag<List<T>> apply(ab<BaseListResponse<T>> upstream) {
                return upstream.flatMap(new h<BaseListResponse<T>, ag<List<T>>>() {
                    @Override
                    public ag<List<T>> apply(BaseListResponse<T> response) throws Exception {
                        if (response.success()) {
                            return createListData(response.Data);
                        } else {
                            return ab.error(new ServerException(response.Message, response.Code));
                        }
                    }
                }).subscribeOn(b.b())
                        .observeOn(a_2.a());  //指定主线程

            }
        };
    }

    /**
     * Data is discarded; success, by BaseResponse's rule of Code 0 or 1, always yields true.
     */
    public static ah<BaseResponse, Boolean> handleBooleanResult() {
        return new ah<BaseResponse, Boolean>() {
            @Override
            public ag<Boolean> apply(ab<BaseResponse> upstream) {
                return upstream.flatMap(new h<BaseResponse, ag<Boolean>>() {
                    @Override
                    public ag<Boolean> apply(BaseResponse response) throws Exception {
                        if (response.success()) {
                            return ab.create(new ae() {
                                @Override
                                public void subscribe(ad e) throws Exception {
                                    try {
                                        e.a(true);
                                        e.h_();
                                    } catch (Exception ex) {
                                        e.a(ex);
                                    }
                                }
                            });
                        } else {
                            return ab.error(new ServerException(response.Message, response.Code));
                        }
                    }
                }).subscribeOn(b.b())
                        .observeOn(a_2.a());  //指定主线程
            }
        };
    }


    /**
     * 生成Observable
     */
    public static <T> ab<List<T>> createListData(final List data) {
        // Null data is replaced by a new empty ArrayList, so one value is always emitted; non-null
        // data is passed through unchecked as List<T>.
        return ab.create(new ae<List<T>>() {
            @Override
            public void subscribe(ad<List<T>> e) {
                try {
                    if (null == data) {
                        e.a(new ArrayList());
                    } else e.a(data);
                    e.h_();
                } catch (Exception ee) {
                    e.a(ee);
                }
            }
        });
    }

    /**
     * 生成Observable，数据为空时不回调onNext
     */
    private static <T> ab<T> createData(final T data) {
        // Unlike createListData there is no empty fallback: null returns before anything is
        // emitted.
        return ab.create(new ae<T>() {
            @Override
            public void subscribe(ad<T> e) {
                try {
                    if (data == null) return;
                    e.a(data);
                    e.h_();
                } catch (Exception ee) {
                    e.a(ee);
                }
            }
        });
    }
}
