/*
 * Provides ObservableTransformers, applied with compose, that unwrap BaseResponse and
 * BaseListResponse envelopes into their payloads and turn failed envelopes into a ServerException
 * error. They also move subscription to Schedulers.io() and delivery to the main thread. Each
 * envelope is flatMapped to its own inner Observable, so successes pass their payload on, while
 * one failed response ends the stream with an error. Two static helpers build those inner
 * Observables and differ in how null data is handled.
 */
package com.galnevex.risehill.corelibs.baserx;

import com.galnevex.risehill.corelibs.basebean.BaseListResponse;
import com.galnevex.risehill.corelibs.basebean.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class RxHelper {

    /**
     * Success unwraps Data; failure becomes ServerException carrying Message and Code. Work
     * subscribes on Schedulers.io() and delivers on AndroidSchedulers.mainThread().
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> handleResult() {
        return new ObservableTransformer<BaseResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
                return upstream.flatMap(new Function<BaseResponse<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseResponse<T> response) throws Exception {
                        //在Rxjava2中不能传递null
                        if (response.success()) {
                            // With null Data the emitter completes without a value, so subscribers
                            // receive no onNext but still reach e.onComplete().
                            return createData(response.Data);
                        } else {
                            return Observable.error(new ServerException(response.Message, response.Code));
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());  //指定主线程
            }
        };
    }

    /**
     * List variant: success means only Code 0 (BaseListResponse.success), and a null Data list
     * reaches subscribers as an empty list instead of being skipped, e.g. {Code:0, Data:null}
     * yields [].
     */
    public static <T> ObservableTransformer<BaseListResponse<T>, List<T>> handleListResult() {
        return new ObservableTransformer<BaseListResponse<T>, List<T>>() {
            @Override
            public ObservableSource<List<T>> apply(Observable<BaseListResponse<T>> upstream) {
                // Because subscribeOn works on the chain above it, the upstream source (for
                // example the request itself) is also subscribed on Schedulers.io(), unless an
                // earlier subscribeOn chose another scheduler.
                return upstream.flatMap(new Function<BaseListResponse<T>, ObservableSource<List<T>>>() {
                    @Override
                    public ObservableSource<List<T>> apply(BaseListResponse<T> response) throws Exception {
                        if (response.success()) {
                            return createListData(response.Data);
                        } else {
                            return Observable.error(new ServerException(response.Message, response.Code));
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());  //指定主线程

            }
        };
    }

    /**
     * Uses the raw BaseResponse type so any payload type fits. Data is ignored: a successful
     * response (Code 0 or 1) emits exactly one true, and any other code errors out, so false is
     * never emitted.
     */
    public static ObservableTransformer<BaseResponse, Boolean> handleBooleanResult() {
        return new ObservableTransformer<BaseResponse, Boolean>() {
            @Override
            public ObservableSource<Boolean> apply(Observable<BaseResponse> upstream) {
                return upstream.flatMap(new Function<BaseResponse, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(BaseResponse response) throws Exception {
                        if (response.success()) {
                            return Observable.create(new ObservableOnSubscribe() {
                                @Override
                                public void subscribe(ObservableEmitter e) throws Exception {
                                    try {
                                        e.onNext(true);
                                        e.onComplete();
                                    } catch (Exception ex) {
                                        e.onError(ex);
                                    }
                                }
                            });
                        } else {
                            // A failed response carries its Message and Code in the
                            // ServerException, as in the other two transformers.
                            return Observable.error(new ServerException(response.Message, response.Code));
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());  //指定主线程
            }
        };
    }


    /**
     * 生成Observable
     */
    public static <T> Observable<List<T>> createListData(final List data) {
        // data is a raw List, so its element type is not checked against T. null becomes a fresh
        // empty ArrayList, so subscribers always get one onNext followed by onComplete.
        return Observable.create(new ObservableOnSubscribe<List<T>>() {
            @Override
            public void subscribe(ObservableEmitter<List<T>> e) {
                try {
                    if (null == data) {
                        e.onNext(new ArrayList());
                    } else e.onNext(data);
                    e.onComplete();
                } catch (Exception ee) {
                    // Exceptions raised while emitting are passed to onError instead of escaping
                    // subscribe.
                    e.onError(ee);
                }
            }
        });
    }

    /**
     * 生成Observable，数据为空时不回调onNext
     */
    private static <T> Observable<T> createData(final T data) {
        // Unlike createListData there is no empty fallback: null completes without emitting a
        // value.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) {
                try {
                    if (data == null) { e.onComplete(); return; }
                    e.onNext(data);
                    e.onComplete();
                } catch (Exception ee) {
                    e.onError(ee);
                }
            }
        });
    }
}
