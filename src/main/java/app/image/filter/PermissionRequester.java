/*
 * Asks for runtime permissions and sorts the outcome into three callbacks. On API 23 and up,
 * requestPermissions asks the system for the whole array under request code 100 if any permission
 * is missing. The activity must forward its result to onRequestPermissionsResult, which rechecks
 * each permission and reports granted, rationale needed or permanently denied. Below API 23, or
 * when nothing is missing, onGranted fires at once.
 */
package app.image.filter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;

public class PermissionRequester {

    public Activity activity;

    public boolean retryOnResult;

    public String[] permissions;

    /**
     * Replaced on every requestPermissions call; the result handler reports only to the latest
     * one.
     */
    public PermissionCallback callback;

    public interface PermissionCallback {
        void onGranted();

        void onPermanentlyDenied(String[] permissions);

        void onRationaleNeeded(String[] permissions);
    }

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    /**
     * Counts grants from the live permission state, not from a grant-results array. Any refused
     * permission that can still show a rationale takes priority. Example: CAMERA refused with a
     * rationale and STORAGE refused permanently gives only onRationaleNeeded([CAMERA]).
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] requested) {
        // Other request codes, and a null array, are ignored without any callback.
        if (requestCode == 100 && requested != null) {
            ArrayList refused = new ArrayList();
            for (String permission : requested) {
                if (ContextCompat.checkSelfPermission(this.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    refused.add(permission);
                }
            }
            ArrayList permanentlyDenied = new ArrayList();
            ArrayList needRationale = new ArrayList();
            // Below API 23 refused permissions land in neither list, so a refusal reaches
            // onPermanentlyDenied with an empty array.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Iterator it = refused.iterator();
                while (it.hasNext()) {
                    String permission = (String) it.next();
                    // A refusal with no rationale to show is treated as permanent.
                    if (!this.activity.shouldShowRequestPermissionRationale(permission)) {
                        permanentlyDenied.add(permission);
                    } else {
                        needRationale.add(permission);
                    }
                }
            }
            if (refused.size() <= 0) {
                PermissionCallback callback = this.callback;
                if (callback != null) {
                    callback.onGranted();
                }
            } else if (this.callback != null) {
                if (needRationale.size() > 0) {
                    this.callback.onRationaleNeeded((String[]) needRationale.toArray(new String[needRationale.size()]));
                } else {
                    this.callback.onPermanentlyDenied((String[]) permanentlyDenied.toArray(new String[permanentlyDenied.size()]));
                }
            }
        }
    }

    public void requestPermissions(String[] permissions, boolean retryOnResult, PermissionCallback callback) {
        this.callback = callback;
        // A null or empty array counts as granted and leaves the stored permissions unchanged.
        if (permissions == null || permissions.length == 0) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        this.retryOnResult = retryOnResult;
        this.permissions = permissions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList missing = new ArrayList();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this.activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.size() > 0) {
                // Requests the full array, including permissions already granted; the answer comes
                // back through onRequestPermissionsResult with code 100.
                ActivityCompat.requestPermissions(this.activity, permissions, 100);
            } else {
                PermissionCallback registered = this.callback;
                if (registered != null) {
                    registered.onGranted();
                }
            }
        } else if (callback != null) {
            callback.onGranted();
        }
    }
}
