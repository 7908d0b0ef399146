/*
 * Process-wide event bus that routes posted objects by tag to PublishSubjects. Each register call
 * creates a new subject and appends it to the list kept under its tag, so one tag can have several
 * listeners. post pushes the content into every subject of that tag, so a subject receives only
 * events posted after it was created. unregister drops either one subject or the whole tag.
 * OnEvent subscribes a consumer on the main thread and prints any error.
 */
package com.galnevex.risehill.corelibs.baserx;

import android.support.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class RxBus {

    private static RxBus instance;

    /**
     * Maps any tag object to the subjects registered under it; posts to a tag with no list reach
     * nobody.
     */
    private ConcurrentHashMap<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();//按tag注册所有的Subject，用于防止事件错乱

    /**
     * Lazily creates the single instance; being synchronized, concurrent first calls still share
     * one bus.
     */
    public synchronized static RxBus getInstance() {
        if (instance == null) {
            instance = new RxBus();
        }
        return instance;
    }

    private RxBus() {
    }

    public <T> Observable<T> register(@NonNull Object o) {//注册事件
        List<Subject> hashSet = subjectMapper.get(o);

        if (hashSet == null) {
            hashSet = new ArrayList<>();//拿不到就new一个扔进去
            subjectMapper.put(o, hashSet);
        }
        // The returned Observable is the subject itself, which is why unregister(tag, observable)
        // can find and remove it from the list by equality.
        PublishSubject<T> subject = (PublishSubject<T>) PublishSubject.create();
        hashSet.add(subject);
        return subject;
    }

    public void unregister(@NonNull Object tag) {//销毁所有
        List<Subject> subjects = subjectMapper.get(tag);
        if (null != subjects) {
            // Drops the whole list, so every subject under this tag stops receiving posts; the
            // subjects are not completed, so their subscribers get no terminal event.
            subjectMapper.remove(tag);
        }
    }

    public RxBus unregister(@NonNull Object tag, @NonNull Observable<?> observable) {//取消注册事件
        if (observable == null) {
            return getInstance();
        }
        List<Subject> subjects = subjectMapper.get(tag);
        if (null != subjects) {
            subjects.remove(observable);
            // The tag entry is removed once its last subject goes, so later posts to it find
            // nothing.
            if (isEmpty(subjects)) {
                subjectMapper.remove(tag);
            }
        }

        return getInstance();
    }

    public void post(@NonNull Object o) {//发送事件,以类名为tag
        // Uses the fully qualified class name as tag: posting a com.a.Foo instance reaches
        // subjects registered with the String "com.a.Foo", not with Foo.class.
        post(o.getClass().getName(), o);
    }

    public void post(@NonNull Object tag, @NonNull Object content) {//发送事件,匹配tag
        List<Subject> subjectList = subjectMapper.get(tag);
        if (!isEmpty(subjectList)) {
            for (Subject subject : subjectList) {
                subject.onNext(content);
            }
        }
    }

    public static boolean isEmpty(Collection<Subject> collection) {
        return collection == null || collection.isEmpty();
    }

    public RxBus OnEvent(Observable<?> observable, Consumer<Object> action1) {
        observable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(action1, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        return getInstance();
    }
}
