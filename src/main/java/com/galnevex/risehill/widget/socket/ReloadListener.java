/*
 * Callback that the disconnect banner's default button invokes to request a reload.
 */
package com.galnevex.risehill.widget.socket;

public interface ReloadListener {
    void onReload();
}
