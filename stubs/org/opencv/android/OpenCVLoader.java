// Replaces org.opencv.android.OpenCVLoader of the OpenCV Android SDK (whose natives exist for Android
// only): loads the OpenCV natives of org.bytedeco:opencv-platform for the running JVM, once, with
// org.bytedeco.javacpp.Loader. initAsync reports the result to the callback at once (there is no
// manager service to bind to); the requested version string is not checked.
package org.opencv.android;

import android.content.Context;
import android.util.Log;

public class OpenCVLoader {
    private static final String TAG = "OpenCVLoader";
    private static Boolean loaded;

    /** Loads the natives if that has not been tried yet; true when they are usable. */
    public static synchronized boolean initDebug() {
        if (loaded == null) {
            try {
                org.bytedeco.javacpp.Loader.load(org.bytedeco.opencv.opencv_java.class);
                loaded = Boolean.TRUE;
            } catch (Throwable t) {
                Log.e(TAG, "Loading the OpenCV natives failed", t);
                loaded = Boolean.FALSE;
            }
        }
        return loaded;
    }

    /** Loads the natives and reports SUCCESS or INIT_FAILED to the callback; returns true. */
    public static boolean initAsync(String version, Context appContext, LoaderCallbackInterface callback) {
        int status = initDebug() ? LoaderCallbackInterface.SUCCESS : LoaderCallbackInterface.INIT_FAILED;
        if (callback != null) {
            callback.onManagerConnected(status);
        }
        return true;
    }
}
