/*
 * Ties event subscriptions to one owner's lifecycle. on() registers a subject on the shared RxBus
 * under eventName, subscribes the consumer on the main thread and keeps both the Observable and
 * its Disposable; add() keeps any other Disposable. clear() disposes every kept subscription and
 * unregisters each stored subject from RxBus, so calling it when the owner ends stops all of its
 * event delivery.
 */
package com.galnevex.risehill.corelibs.baserx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class RxManager {

    public RxBus mRxBus = RxBus.getInstance();

    //管理观察源
    private Map<String, Observable<?>> mObservables = new HashMap<>();

    private CompositeDisposable mCompositeSubscription = new CompositeDisposable();//管理订阅者

    public <T> void on(String eventName, Consumer<T> action1) {
        Observable<T> mObservable = mRxBus.register(eventName);

        mObservables.put(eventName, mObservable);
        mCompositeSubscription.add(mObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    public void add(Disposable m) {
        mCompositeSubscription.add(m);
    }

    /**
     * 取消订阅和所有rxbus观察
     */
    public void clear() {
        // CompositeDisposable.clear disposes the held subscriptions but, unlike dispose, leaves
        // the composite usable for later add and on calls.
        mCompositeSubscription.clear();//取消订阅
        //取消所有RxBus观察
        for (Map.Entry<String, Observable<?>> entry : mObservables.entrySet()) {
            mRxBus.unregister(entry.getKey(), entry.getValue());
        }
    }

    public void post(Object tag, Object content) {
        mRxBus.post(tag, content);
    }
}
