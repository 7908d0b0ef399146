// Stand-in for RxPermissions 0.9.5 (com.tbruyelle.rxpermissions2.RxPermissions): only the members this app calls.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

/**
 * Asks for runtime permissions and reports the answers as an Observable. Permissions already
 * granted are answered at once; the others are requested through a headless fragment (API 23+)
 * and answered when the user responds. Below API 23 a permission not granted is simply denied.
 */
public class RxPermissions {

    private static final String TAG = "RxPermissions";

    private final Activity mActivity;
    private final RxPermissionsFragment mFragment;

    public RxPermissions(Activity activity) {
        mActivity = activity;
        mFragment = getFragment(activity);
    }

    private static RxPermissionsFragment getFragment(Activity activity) {
        FragmentManager fm = activity.getFragmentManager();
        RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RxPermissionsFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return fragment;
    }

    /** Emits one value: true when every permission is granted. Requests the missing ones. */
    public Observable<Boolean> request(final String... permissions) {
        return requestEach(permissions)
                .all(permission -> permission.granted)
                .toObservable();
    }

    /** Emits one Permission per name, in the order given, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> requestNow(permissions));
    }

    private Observable<Permission> requestNow(String[] permissions) {
        List<Observable<Permission>> results = new ArrayList<>(permissions.length);
        List<String> toRequest = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                results.add(Observable.just(new Permission(permission, true, false)));
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                results.add(Observable.just(new Permission(permission, false, false)));
            } else {
                AsyncSubject<Permission> subject = mFragment.getSubject(permission);
                if (subject == null) {
                    subject = AsyncSubject.create();
                    mFragment.putSubject(permission, subject);
                    toRequest.add(permission);
                }
                results.add(subject);
            }
        }
        if (!toRequest.isEmpty()) {
            mFragment.requestPermissions(toRequest.toArray(new String[0]));
        }
        return Observable.concat(results);
    }
}
