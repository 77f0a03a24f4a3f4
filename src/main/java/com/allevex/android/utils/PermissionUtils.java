/*
 * Wraps the support library's permission calls. One checks that every listed permission is
 * granted. The other asks for the permissions, and the answer reaches the activity under
 * requestCode.
 */
package com.allevex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permission checks and requests.
 */
public class PermissionUtils {

    public static boolean checkAllPermissionsGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        // Also reached when no permissions are passed.
        return true;
    }

    public static void requestPermissions(Activity activity, int requestCode, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
