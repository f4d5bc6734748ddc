/*
 * Only one request can be pending, because the code and listener live in static fields shared by
 * every instance. Starting another request replaces the earlier listener, which is then never
 * called.
 */
package com.nornerix.microbanking.utilities;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions a job needs. When all are held the listener hears at once; otherwise
 * the request is made and BaseActivity hands its answer back through onRequestPermissionsResult.
 */
public class RequestPermissionHandler {
    private static int pendingRequestCode;
    private static RequestPermissionListener pendingListener;

    public void requestPermission(Activity activity, String[] permissions, int requestCode, RequestPermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only ungranted permissions are requested: with CAMERA held and READ_CONTACTS not,
            // only READ_CONTACTS is asked for.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            // Runs synchronously, before requestPermission returns.
            listener.onSuccess();
        } else {
            pendingRequestCode = requestCode;
            pendingListener = listener;
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Answers for other request codes, or with nothing pending, are ignored.
        if (pendingListener == null || requestCode != pendingRequestCode) {
            return;
        }
        RequestPermissionListener listener = pendingListener;
        // Cleared before the listener runs, so a repeated delivery is ignored and the listener may
        // start a new request.
        pendingListener = null;
        for (int result : grantResults) {
            // One denial is enough for onFailed; an empty results array finds no denial and ends
            // in onSuccess.
            if (result != PackageManager.PERMISSION_GRANTED) {
                listener.onFailed();
                return;
            }
        }
        listener.onSuccess();
    }

    public interface RequestPermissionListener {
        void onSuccess();

        void onFailed();
    }
}
