/*
 * Butter Knife binding for SocketFragment. The constructor finds the view with id disconnection in
 * the source view, checks that it is a DisconnPopWindow and assigns it to mPopWindow; unbind
 * clears the field. A second unbind throws IllegalStateException because target is already null.
 */
package com.galnevex.risehill.socket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;
import com.galnevex.risehill.widget.socket.DisconnPopWindow;

public class SocketFragment_ViewBinding implements Unbinder {
    private SocketFragment target;

    @UiThread
    public SocketFragment_ViewBinding(SocketFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is absent or is of another type.
        target.mPopWindow = Utils.findRequiredViewAsType(source, R.id.disconnection, "field 'mPopWindow'", DisconnPopWindow.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SocketFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPopWindow = null;
    }
}
