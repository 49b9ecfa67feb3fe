package com.elviren.app.locator.MyUtils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions and reports the answer to a listener. The activity passes its
 * onRequestPermissionsResult on to onRequestPermissionsResult here.
 */
public class PermissionUtils {

    public interface OnPermissionListener {
        void onPermissionGranted();

        void onPermissionDenied(String[] deniedPermissions);
    }

    /**
     * Shows why the permissions are needed, in place of asking again, once the user has turned
     * them down before.
     */
    public static abstract class RationaleHandler {
        protected abstract void showRationale();
    }

    /**
     * The request waiting for its answer; a newer request replaces it.
     */
    private static int pendingRequestCode;
    private static OnPermissionListener pendingListener;

    public static void requestPermissions(Context context, int requestCode, String[] permissions,
                                          OnPermissionListener listener) {
        requestPermissions(context, requestCode, permissions, listener, null);
    }

    /**
     * Reports onPermissionGranted at once when every permission is held. Otherwise, when a
     * rationale handler is given and the user has refused one of the missing permissions before,
     * only the rationale is shown; else the system asks for the missing ones, and the answer
     * arrives through onRequestPermissionsResult. The context must be an activity then.
     */
    public static void requestPermissions(Context context, int requestCode, String[] permissions,
                                          OnPermissionListener listener, RationaleHandler handler) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        Activity activity = (Activity) context;
        if (handler != null) {
            for (String permission : missing) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    handler.showRationale();
                    return;
                }
            }
        }
        pendingRequestCode = requestCode;
        pendingListener = listener;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * Hands the system's answer to the listener of the pending request with this code: granted
     * when every asked permission was granted, else denied with the refused ones (all of them
     * when the request was cancelled and nothing came back).
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode,
                                                  String[] permissions, int[] grantResults) {
        if (pendingListener == null || requestCode != pendingRequestCode) {
            return;
        }
        OnPermissionListener listener = pendingListener;
        pendingListener = null;
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty() && grantResults.length > 0) {
            listener.onPermissionGranted();
        } else {
            listener.onPermissionDenied(denied.toArray(new String[0]));
        }
    }
}
