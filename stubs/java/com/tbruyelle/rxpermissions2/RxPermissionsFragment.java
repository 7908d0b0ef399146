// Stand-in for RxPermissions 0.9.5 (com.tbruyelle.rxpermissions2): headless fragment that asks the system for permissions.
package com.tbruyelle.rxpermissions2;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.subjects.AsyncSubject;

/**
 * Added without a view to the activity RxPermissions was built with. It requests the permissions
 * and hands each result to the subject waiting for that permission name.
 */
public class RxPermissionsFragment extends Fragment {

    private static final int PERMISSIONS_REQUEST_CODE = 42;

    private final Map<String, AsyncSubject<Permission>> mSubjects = new HashMap<>();

    public RxPermissionsFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /** The subject for a permission already being asked for, or null. */
    AsyncSubject<Permission> getSubject(String permission) {
        return mSubjects.get(permission);
    }

    void putSubject(String permission, AsyncSubject<Permission> subject) {
        mSubjects.put(permission, subject);
    }

    @TargetApi(Build.VERSION_CODES.M)
    void requestPermissions(String[] permissions) {
        requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSIONS_REQUEST_CODE) {
            return;
        }
        if (permissions.length == 0) {
            // The request was interrupted: everything still pending counts as denied.
            List<String> pending = new ArrayList<>(mSubjects.keySet());
            for (String name : pending) {
                deliver(name, false);
            }
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            deliver(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void deliver(String name, boolean granted) {
        AsyncSubject<Permission> subject = mSubjects.remove(name);
        if (subject == null) {
            return;
        }
        subject.onNext(new Permission(name, granted, !granted && shouldShowRequestPermissionRationale(name)));
        subject.onComplete();
    }
}
