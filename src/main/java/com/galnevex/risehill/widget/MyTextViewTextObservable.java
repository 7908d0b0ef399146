/*
 * Turns a TextView's text into an RxJava stream: subscribers get the current text first, then
 * every change. subscribeListener makes one Listener per subscriber and hands it to the observer
 * as its Disposable before registering it as a TextWatcher. Disposing removes that watcher from
 * the view.
 */
package com.galnevex.risehill.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.jakewharton.rxbinding2.InitialValueObservable;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

public class MyTextViewTextObservable extends InitialValueObservable<CharSequence> {
    private final TextView view;

    public MyTextViewTextObservable(TextView view) {
        this.view = view;
    }

    @Override
    protected void subscribeListener(Observer<? super CharSequence> observer) {
        Listener listener = new Listener(view, observer);
        observer.onSubscribe(listener);
        view.addTextChangedListener(listener);
    }

    @Override
    protected CharSequence getInitialValue() {
        // Returns getText's own CharSequence as it is.
        return view.getText();
    }

    static final class Listener extends MainThreadDisposable implements TextWatcher {
        private final TextView view;
        private final Observer<? super CharSequence> observer;

        Listener(TextView view, Observer<? super CharSequence> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Emits the view's live sequence s; after disposal, changes that still arrive are
            // dropped.
            if (!isDisposed()) {
                observer.onNext(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        protected void onDispose() {
            view.removeTextChangedListener(this);
        }
    }
}
