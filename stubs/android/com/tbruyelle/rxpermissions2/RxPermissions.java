// Stand-in for com.github.tbruyelle:rxpermissions (no registry serves it): runtime permissions as
// an Observable.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Answers, per permission, whether the app holds it now. The ones it lacks are also asked of the
 * user, so a later request finds them granted.
 */
public class RxPermissions {
    private static final int REQUEST_CODE = 42;
    private final FragmentActivity mActivity;
    private final Fragment mFragment;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
        mFragment = null;
    }

    public RxPermissions(Fragment fragment) {
        mActivity = null;
        mFragment = fragment;
    }

    public Observable<Permission> requestEach(String... permissions) {
        // Checked and asked here, on the caller's (main) thread, not where the Observable is
        // later subscribed.
        Activity activity = mFragment != null ? mFragment.requireActivity() : mActivity;
        List<Permission> answers = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, name)
                    == PackageManager.PERMISSION_GRANTED;
            answers.add(new Permission(granted));
            if (!granted) missing.add(name);
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
        // The library emits after the user answers; here a permission asked for now still comes
        // out as not granted.
        return Observable.fromIterable(answers);
    }

    /** One answer for all the permissions, granted only when each of them is. */
    public Observable<Permission> requestEachCombined(String... permissions) {
        return requestEach(permissions)
                .reduce((a, b) -> new Permission(a.granted && b.granted))
                .toObservable();
    }
}
