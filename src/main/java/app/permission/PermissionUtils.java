package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions: asks whether all are granted, and requests them with request code 100, the
 * code that BaseActivity's PermissionRequester answers in onRequestPermissionsResult.
 */
public final class PermissionUtils {

    public static final int REQUEST_CODE = 100;

    private PermissionUtils() {
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermission(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return hasPermissions(context, permissions);
    }

    public static void requestPermissions(Activity activity, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    public static void requestPermission(Activity activity, String... permissions) {
        requestPermissions(activity, permissions);
    }

    public static void request(Activity activity, String... permissions) {
        requestPermissions(activity, permissions);
    }
}
