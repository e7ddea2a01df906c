// Replaces org.opencv.android.BaseLoaderCallback of the OpenCV Android SDK (not served for the JVM):
// the default reaction to a loader status. SUCCESS needs nothing; any failure is logged and, when the
// callback belongs to an activity, that activity is finished, since it cannot work without OpenCV.
package org.opencv.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    private static final String TAG = "OpenCVLoader/BaseLoaderCallback";

    protected Context mAppContext;

    public BaseLoaderCallback(Context appContext) {
        mAppContext = appContext;
    }

    @Override
    public void onManagerConnected(int status) {
        if (status == SUCCESS) {
            return;
        }
        Log.e(TAG, "OpenCV initialization failed, status " + status + "; the screen is closed");
        if (mAppContext instanceof Activity) {
            ((Activity) mAppContext).finish();
        }
    }
}
