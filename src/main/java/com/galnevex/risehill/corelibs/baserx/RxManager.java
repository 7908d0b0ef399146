package com.galnevex.risehill.corelibs.baserx;

import io.a.a.b.a_2;
import io.a.ab;
import io.a.c.b;
import io.a.c.c;
import io.a.f.g;

import java.util.HashMap;
import java.util.Map;

public class RxManager {

    public RxBus mRxBus = RxBus.getInstance();

    //管理观察源
    private Map<String, ab<?>> mObservables = new HashMap<>();

    private b mCompositeSubscription = new b();//管理订阅者

    public <T> void on(String eventName, g<T> action1) {
        ab<T> mObservable = mRxBus.register(eventName);

        // One entry per eventName: a second on() with the same name replaces the stored
        // observable, and clear() unregisters only that one.
        mObservables.put(eventName, mObservable);
        mCompositeSubscription.a(mObservable.observeOn(a_2.a())
                .subscribe(action1, new g<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    public void add(c m) {
        mCompositeSubscription.a(m);
    }

    /**
     * 取消订阅和所有rxbus观察
     */
    public void clear() {
        mCompositeSubscription.a();//取消订阅
        //取消所有RxBus观察
        for (Map.Entry<String, ab<?>> entry : mObservables.entrySet()) {
            mRxBus.unregister(entry.getKey(), entry.getValue());
        }
    }

    public void post(Object tag, Object content) {
        mRxBus.post(tag, content);
    }
}
