package app.image.filter;

import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Requests runtime permissions with request code 100 and splits refusals into rationale-needed and
 * permanently denied.
 */
public class PermissionRequester {

    public Activity activity;

    public boolean flag;

    public String[] permissions;

    public PermissionCallback callback;

    public interface PermissionCallback {
        void onGranted();

        void onPermanentlyDenied(String[] strArr);

        void onRationaleNeeded(String[] strArr);
    }

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    /**
     * Call this from the activity's result callback. Only request code 100 is handled, and each
     * permission is checked again instead of reading the grant results.
     */
    public void onRequestPermissionsResult(int i, @NonNull String[] strArr) {
        if (i == 100 && strArr != null) {
            ArrayList arrayList = new ArrayList();
            for (String str : strArr) {
                if (ContextCompat.checkSelfPermission(this.activity, str) != 0) {
                    arrayList.add(str);
                }
            }
            ArrayList arrayList2 = new ArrayList();
            ArrayList arrayList3 = new ArrayList();
            if (Build.VERSION.SDK_INT >= 23) {
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    String str2 = (String) it.next();
                    // A refused permission with no rationale to show is reported as permanently
                    // denied.
                    if (!this.activity.shouldShowRequestPermissionRationale(str2)) {
                        arrayList2.add(str2);
                    } else {
                        arrayList3.add(str2);
                    }
                }
            }
            // Below API 23 both split lists stay empty, so a refusal there reports an empty array.
            if (arrayList.size() <= 0) {
                PermissionCallback callback = this.callback;
                if (callback != null) {
                    callback.onGranted();
                }
            } else if (this.callback != null) {
                // Rationale-needed permissions take priority, and any permanently denied ones are
                // then not reported.
                if (arrayList3.size() > 0) {
                    this.callback.onRationaleNeeded((String[]) arrayList3.toArray(new String[arrayList3.size()]));
                } else {
                    this.callback.onPermanentlyDenied((String[]) arrayList2.toArray(new String[arrayList2.size()]));
                }
            }
        }
    }

    /**
     * A null or empty array counts as granted straight away.
     */
    public void requestPermissions(String[] strArr, boolean z, PermissionCallback callback) {
        this.callback = callback;
        if (strArr == null || strArr.length == 0) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }
        this.flag = z;
        this.permissions = strArr;
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList arrayList = new ArrayList();
            for (String str : strArr) {
                if (ContextCompat.checkSelfPermission(this.activity, str) != 0) {
                    arrayList.add(str);
                }
            }
            if (arrayList.size() > 0) {
                // Asks for the whole array, already granted permissions included.
                ActivityCompat.requestPermissions(this.activity, strArr, 100);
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
