// Stand-in for RxPermissions 0.9.5 (com.tbruyelle.rxpermissions2.Permission): only the members this app uses.
package com.tbruyelle.rxpermissions2;

/** The outcome for one permission of a requestEach call. */
public class Permission {
    public final String name;
    public final boolean granted;
    /** True when the user denied it without ticking "don't ask again". */
    public final boolean shouldShowRequestPermissionRationale;

    public Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }
}
