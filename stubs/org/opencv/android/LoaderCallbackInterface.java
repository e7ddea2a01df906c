// Replaces org.opencv.android.LoaderCallbackInterface of the OpenCV Android SDK (the Android glue of
// OpenCV is not served for the JVM): the status codes and the callback OpenCVLoader.initAsync reports to.
package org.opencv.android;

public interface LoaderCallbackInterface {
    /** The OpenCV natives are loaded and the library can be used. */
    int SUCCESS = 0;
    /** Installing a package through the market failed (kept for the callers' status checks). */
    int MARKET_ERROR = 2;
    /** The user cancelled an install (kept for the callers' status checks). */
    int INSTALL_CANCELED = 3;
    /** The installed manager does not fit the requested version (kept for the callers' status checks). */
    int INCOMPATIBLE_MANAGER_VERSION = 4;
    /** Loading the OpenCV natives failed. */
    int INIT_FAILED = 0xff;

    void onManagerConnected(int status);
}
