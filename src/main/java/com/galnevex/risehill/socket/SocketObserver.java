/*
 * An untyped RxJava Observer that casts every item to SocketEvent and routes it through dispatch
 * to overridable hooks that do nothing by default. onSubscribe keeps the Disposable so that
 * dispose() can cancel the stream. onComplete calls onClose only if an open event was seen before
 * it. An item of any other type fails the cast.
 */
package com.galnevex.risehill.socket;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import okhttp3.WebSocket;
import okio.ByteString;

public abstract class SocketObserver implements Observer {

    protected Disposable subscription;
    /**
     * Set true by the first open event and never reset in this class. A completion after any
     * earlier open therefore reaches onClose.
     */
    private boolean opened;

    @Override
    public void onNext(@NonNull Object o) {
        dispatch((SocketEvent) o);
    }

    /**
     * The first matching branch wins: open, then text, then bytes, then complete. An event with
     * none of these is ignored.
     */
    public final void dispatch(@NonNull SocketEvent event) {

        if (event.isOpen()) {
            opened = true;
            onOpen(event.getResponse());
        } else if (event.getText() != null)
            onText(event.getText());
        else if (event.getBytes() != null)
            onBytes(event.getBytes());
        else if (event.isComplete()) {
            // an event carrying no payload signals a reconnect
            onReconnect();
        }

    }

    protected void onReconnect() {
    }

    @Override
    public final void onSubscribe(Disposable d) {
        this.subscription = d;
    }

    /**
     * Does nothing if no subscription has arrived yet.
     */
    public final void dispose() {
        if (this.subscription != null) {
            this.subscription.dispose();
        }
    }

    @Override
    public final void onComplete() {
        if (opened)
            onClose();
    }

    protected void onOpen(@NonNull WebSocket response) {
    }

    protected void onText(@NonNull String text) {
    }

    protected void onBytes(@NonNull ByteString bytes) {
    }

    protected void onClose() {
    }

    /**
     * Subclasses that override this without calling super skip the stack trace.
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }


}
