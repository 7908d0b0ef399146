/*
 * Process-wide event bus built on a serialized PublishRelay, so post may be called from several
 * threads. Subscribers get only the items posted after they subscribe. toObservable(Class) filters
 * the stream to instances of the given type, subclasses included, while toObservable() returns
 * every item.
 */
package com.galnevex.risehill.corelibs.baserx;

import com.jakewharton.rxrelay2.PublishRelay;
import com.jakewharton.rxrelay2.Relay;

import io.reactivex.Observable;

public class RxBus2 {
    /**
     * 线程安全单例模式
     */
    private static volatile RxBus2 instance;

    public static RxBus2 get() {
        if (instance == null) {
            synchronized (RxBus2.class) {
                if (instance == null) {
                    // First access to Holder initialises its class, which creates the bus exactly
                    // once.
                    instance = Holder.BUS;
                }
            }
        }
        return instance;
    }

    /**
     * 保证只被加载一次
     */
    private static class Holder {
        private static final RxBus2 BUS = new RxBus2();
    }

    private final Relay<Object> mBus = PublishRelay.create().toSerialized();

    //发送消息(这里没有事件类型，发送任何的消息都接受)
    public void post(Object o) {
        mBus.accept(o);
    }

    //根据传递的 eventType 类型返回特定类型(eventType)的被观察者
    public <T> Observable<T> toObservable(Class<T> eventType) {
        return mBus.ofType(eventType);
    }

    //返回包含所有事件的Observable
    public Observable<Object> toObservable() {
        return mBus;
    }

    public boolean hasObservers() {
        return mBus.hasObservers();
    }
}
