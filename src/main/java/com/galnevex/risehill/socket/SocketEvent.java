/*
 * Carries one socket happening: an open flag with its WebSocket, a text frame, a binary frame, or
 * a completion marker made by completeEvent. Only package code can construct these events, because
 * the constructors are package-private. SocketObserver.dispatch tests the kinds in a fixed order:
 * open, text, bytes, complete. An event with several of them set is therefore handled as the first
 * match.
 */
package com.galnevex.risehill.socket;

import android.support.annotation.Nullable;

import okhttp3.WebSocket;
import okio.ByteString;

public class SocketEvent {

    private WebSocket response;
    private String text;
    private ByteString bytes;
    private boolean open;
    /**
     * Set only by completeEvent and exposed through isComplete. No constructor sets it.
     */
    private boolean opened;

    /**
     * Used only by completeEvent, so such an event has a null socket, null payloads and open
     * false.
     */
    private SocketEvent() {
    }

    SocketEvent(WebSocket response, boolean open) {
        this.response = response;
        this.open = open;
    }

    SocketEvent(WebSocket response, String text) {
        this.response = response;
        this.text = text;
    }

    SocketEvent(WebSocket response, ByteString bytes) {
        this.response = response;
        this.bytes = bytes;
    }

    static SocketEvent completeEvent() {
        SocketEvent event = new SocketEvent();
        event.opened = true;
        return event;
    }

    public WebSocket getResponse() {
        return response;
    }

    public void setResponse(WebSocket response) {
        this.response = response;
    }

    @Nullable
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Nullable
    public ByteString getBytes() {
        return bytes;
    }

    public void setBytes(ByteString bytes) {
        this.bytes = bytes;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isComplete() {
        return opened;
    }
}
