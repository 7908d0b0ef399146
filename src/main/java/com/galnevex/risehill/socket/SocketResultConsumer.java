/*
 * A Consumer counterpart of SocketObserver that casts each item to SocketEvent and dispatches in
 * the order open, text, bytes. It has no complete, reconnect or close branch. A completion event
 * therefore reaches no hook, and subclasses must implement all three callbacks.
 */
package com.galnevex.risehill.socket;

import android.support.annotation.CallSuper;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import okhttp3.WebSocket;
import okio.ByteString;

public abstract class SocketResultConsumer implements Consumer {


    @CallSuper
    @Override
    public void accept(Object o) throws Exception {
        dispatch((SocketEvent) o);
    }


    @CallSuper
    public void dispatch(SocketEvent event) throws Exception {

        if (event.isOpen())
            onOpen(event.getResponse());
        else if (event.getText() != null)
            onText(event.getText());
        else if (event.getBytes() != null)
            onBytes(event.getBytes());
    }

    public abstract void onOpen(@NonNull WebSocket response);

    public abstract void onText(@NonNull String text);

    public abstract void onBytes(@NonNull ByteString bytes);
}
