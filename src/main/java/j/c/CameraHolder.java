/*
 * Surface callbacks drive the camera's life: surfaceCreated opens it, surfaceChanged picks sizes
 * and starts the preview, and surfaceDestroyed stops detection and releases it. onPreviewFrame
 * hands at most one frame at a time to a single-thread executor, guarded by the volatile analysing
 * flag. analyse updates stableFrames and lastCorners there and posts corners to the screen through
 * mainHandler. isCapturing is cleared only in onJpeg, which also performs any restart that
 * restartPreview put off while a shot was under way.
 */
package j.c;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.detect.DetectResult;
import app.image.filter.AppUtils;
import app.listeners.PhotoProcessTask;
import j.a.ActivityCallback;
import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;

/**
 * The Camera1 preview of the document camera: a surface that opens the back camera while it
 * exists, shows its preview upright and releases it when the surface goes. While detection is on
 * each preview frame is searched for a document; its outline is drawn on the screen's rect layer
 * (when the quadrilateral is to be shown) and stableFrames counts how many frames in a row found
 * it in about the same place (DetectCountdownTimer uses that to capture on its own). The shot
 * arrives in jpegCallback, is turned upright, saved in the camera folder and handed to the screen
 * through PhotoProcessTask.
 */
public class CameraHolder extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    /** A corner may move this share of the frame width between frames and still count as still. */
    private static final double STILL_TOLERANCE = 0.05;

    /**
     * The screen; showCorners and onJpeg act only when it is a NewTakePhotoActivity.
     */
    public final ActivityCallback callback;
    public Camera camera;
    /**
     * While set, frames are skipped, restartPreview defers and DetectCountdownTimer will not
     * capture; onJpeg clears it in its finally block.
     */
    public volatile boolean isCapturing;
    /**
     * Cleared by surfaceDestroyed and by DetectCountdownTimer just before it asks for the picture.
     */
    public volatile boolean detecting;
    /**
     * Cancelled when the surface is destroyed.
     */
    public DetectCountdownTimer detectTimer;
    /**
     * When false, analyse still counts stable frames but draws nothing.
     */
    public boolean detectQuadrilateralVisible;
    /** Frames in a row that found the document in about the same place. */
    public volatile int stableFrames;
    public final Camera.ShutterCallback shutterCallback;
    public final Camera.PictureCallback jpegCallback;

    /**
     * Lets the analyser thread update the rect layer on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so frames are analysed one after another and lastCorners is touched only
     * there; shut down on detach.
     */
    private final ExecutorService analyser = Executors.newSingleThreadExecutor();
    /**
     * True from submission until the task's finally block, so frames arriving meanwhile are
     * dropped instead of queued.
     */
    private volatile boolean analysing;
    /**
     * Set when restartPreview is called during a capture; onJpeg consumes it.
     */
    private boolean restartPending;
    /**
     * Sensor orientation read in surfaceCreated; rotates both analysed frames and the saved shot.
     */
    private int displayOrientation = 90;
    /**
     * Corners of the previous analysed frame in view pixels; null when that frame found no
     * document.
     */
    private List<Point> lastCorners;

    public CameraHolder(Context context, ActivityCallback callback) {
        super(context);
        this.callback = callback;
        // The camera opens and closes with the surface through the callbacks below.
        getHolder().addCallback(this);
        shutterCallback = new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
                // Having a shutter callback makes the system play the shutter sound.
            }
        };
        // Built once here and handed out as a field, so callers pass this same instance when
        // taking a picture.
        jpegCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                onJpeg(data);
            }
        };
    }

    /**
     * Null before the surface exists, after release, or when opening failed.
     */
    public Camera getCamera() {
        return camera;
    }

    /** Whether detected outlines are drawn on the screen (document mode only). */
    public void setDetectQuadrilateralVisible(boolean visible) {
        this.detectQuadrilateralVisible = visible;
        // Hiding restarts the stable count at zero and posts an empty list so any drawn outline is
        // erased.
        if (!visible) {
            stableFrames = 0;
            showCorners(new ArrayList<Point>());
        }
    }

    /**
     * Starts the preview again after a shot. While the shot is still being taken the restart waits
     * until the picture has arrived.
     */
    public void restartPreview() {
        // No open camera: nothing to restart.
        if (camera == null) {
            return;
        }
        if (isCapturing) {
            restartPending = true;
            return;
        }
        try {
            camera.startPreview();
            // Re-registers this holder for frames along with the restarted preview.
            camera.setPreviewCallback(this);
        } catch (RuntimeException e) {
            // Failures are only logged; the preview stays stopped.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Stays 0 when no back-facing camera exists, so the first camera is used.
            int backId = 0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    backId = i;
                    break;
                }
            }
            camera = Camera.open(backId);
            // Read again for the chosen id, since after the loop info may describe the last camera
            // examined instead.
            Camera.getCameraInfo(backId, info);
            displayOrientation = info.orientation;
            camera.setDisplayOrientation(displayOrientation);
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure leaves camera null, so the other callbacks return at once.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            return;
        }
        try {
            // Camera1 requires the preview to be stopped before its size changes.
            camera.stopPreview();
            Camera.Parameters parameters = camera.getParameters();
            boolean sideways = displayOrientation % 180 != 0;
            // Camera sizes are landscape, so a rotated display swaps the sides: orientation 90 on
            // a 1080x1920 surface gives aspect 1920/1080 ≈ 1.78 and a width cap of 1920.
            double aspect = sideways ? height / (double) width : width / (double) height;
            Camera.Size preview = closest(parameters.getSupportedPreviewSizes(), aspect, sideways ? height : width);
            if (preview != null) {
                parameters.setPreviewSize(preview.width, preview.height);
            }
            // No width cap: the largest picture size with the closest aspect.
            Camera.Size picture = closest(parameters.getSupportedPictureSizes(), aspect, Integer.MAX_VALUE);
            if (picture != null) {
                parameters.setPictureSize(picture.width, picture.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous picture focus only where supported; otherwise the default mode stays.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            }
            camera.setParameters(parameters);
            camera.startPreview();
            camera.setPreviewCallback(this);
        } catch (RuntimeException e) {
            // A failure leaves the preview stopped and is only logged.
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detection and timer stop first, so neither touches the camera once released.
        detecting = false;
        if (detectTimer != null) {
            detectTimer.cancel();
        }
        releaseCamera();
    }

    private void releaseCamera() {
        Camera cam = camera;
        // The field is cleared before releasing, so other callbacks see null at once.
        camera = null;
        if (cam != null) {
            try {
                cam.setPreviewCallback(null);
                cam.stopPreview();
                cam.release();
            } catch (RuntimeException e) {
                // Already released by the screen.
            }
        }
    }

    /** The size whose aspect is nearest to aspect, preferring the largest not wider than maxWidth. */
    private static Camera.Size closest(List<Camera.Size> sizes, double aspect, int maxWidth) {
        // No sizes: null, and callers keep the current setting.
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        for (Camera.Size size : sizes) {
            if (size.width > maxWidth && maxWidth != Integer.MAX_VALUE) {
                continue;
            }
            double diff = Math.abs(size.width / (double) size.height - aspect);
            // Differences within 0.01 count as equal and the wider size wins: for aspect 1.78,
            // 1920x1080 beats 1280x720 (both ≈1.778), while 1600x1200 (diff ≈0.45) loses to both.
            if (best == null || diff < bestDiff - 0.01
                    || (Math.abs(diff - bestDiff) <= 0.01 && size.width > best.width)) {
                best = size;
                bestDiff = diff;
            }
        }
        // If every size is wider than maxWidth, the first listed size is used.
        return best != null ? best : sizes.get(0);
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // Drops frames while detection is off, a shot is under way or the previous frame is still
        // being analysed.
        if (!detecting || isCapturing || analysing || data == null || cam == null) {
            return;
        }
        final Camera.Size size;
        try {
            // Reading parameters fails once the camera is released; that frame is simply dropped.
            size = cam.getParameters().getPreviewSize();
        } catch (RuntimeException e) {
            return;
        }
        final int viewWidth = getWidth();
        final int viewHeight = getHeight();
        // The view has no size before layout, and corners could not be scaled.
        if (size == null || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        // Set before submitting, so the next frame already sees it.
        analysing = true;
        analyser.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    analyse(data, size.width, size.height, viewWidth, viewHeight);
                } catch (Throwable e) {
                    // A frame that cannot be analysed counts as no document.
                    stableFrames = 0;
                } finally {
                    // Cleared even after a failure, so one bad frame does not block later ones.
                    analysing = false;
                }
            }
        });
    }

    private void analyse(byte[] nv21, int frameWidth, int frameHeight, int viewWidth, int viewHeight) {
        // NV21 stores a full-size Y plane followed by a half-height interleaved VU plane: a
        // 1920x1080 frame fills 1620 rows of 1920 bytes.
        Mat yuv = new Mat(frameHeight + frameHeight / 2, frameWidth, CvType.CV_8UC1);
        yuv.put(0, 0, nv21);
        Mat rgba = new Mat();
        Imgproc.cvtColor(yuv, rgba, Imgproc.COLOR_YUV2RGBA_NV21);
        yuv.release();
        // Rotated like the display, so the detected corners match the on-screen picture;
        // orientation 0 is left as is.
        if (displayOrientation == 90) {
            Core.rotate(rgba, rgba, Core.ROTATE_90_CLOCKWISE);
        } else if (displayOrientation == 180) {
            Core.rotate(rgba, rgba, Core.ROTATE_180);
        } else if (displayOrientation == 270) {
            Core.rotate(rgba, rgba, Core.ROTATE_90_COUNTERCLOCKWISE);
        }
        DetectResult result = AppUtils.detectDocumentQuad(rgba, new Size(rgba.cols(), rgba.rows()));
        // Scale from frame to view pixels, read before rgba is released: a 1080x1920 rotated frame
        // on a 720x1280 view gives about 0.667 on each axis.
        double scaleX = viewWidth / (double) rgba.cols();
        double scaleY = viewHeight / (double) rgba.rows();
        rgba.release();
        if (result != null && result.contour != null) {
            // Only the corners are used, so the contour's native memory is freed here.
            result.contour.release();
        }
        List<Point> corners = new ArrayList<>();
        if (result != null && result.corners != null) {
            for (Point p : result.corners) {
                corners.add(new Point(p.x * scaleX, p.y * scaleY));
            }
        }
        if (corners.isEmpty()) {
            // No document ends the run; a moved document starts a new run of 1.
            stableFrames = 0;
        } else if (isStill(lastCorners, corners, viewWidth)) {
            stableFrames++;
        } else {
            stableFrames = 1;
        }
        lastCorners = corners.isEmpty() ? null : corners;
        if (detectQuadrilateralVisible) {
            showCorners(corners);
        }
    }

    /**
     * Still only if every corner stayed within 5% of the view width of its same-index corner: on a
     * 1080-pixel view, 54 pixels; a different corner count never counts.
     */
    private static boolean isStill(List<Point> before, List<Point> now, int width) {
        if (before == null || before.size() != now.size()) {
            return false;
        }
        double limit = width * STILL_TOLERANCE;
        for (int i = 0; i < now.size(); i++) {
            if (Math.hypot(before.get(i).x - now.get(i).x, before.get(i).y - now.get(i).y) > limit) {
                return false;
            }
        }
        return true;
    }

    private void showCorners(final List<Point> corners) {
        if (!(callback instanceof NewTakePhotoActivity)) {
            return;
        }
        final NewTakePhotoActivity activity = (NewTakePhotoActivity) callback;
        // analyse runs on the executor thread, and views may only change on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.mRectLayerView != null) {
                    activity.mRectLayerView.setSourceList(corners);
                }
            }
        });
    }

    /** Turns the shot upright, saves it and lets the screen process it on the main thread. */
    private void onJpeg(byte[] data) {
        try {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            // Turns the sensor-oriented JPEG like the preview, e.g. 90 degrees for a 90-degree
            // sensor.
            if (bitmap != null && displayOrientation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(displayOrientation);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // createBitmap may return its source unchanged; recycling only a different bitmap
                // keeps the result valid.
                if (rotated != bitmap) {
                    bitmap.recycle();
                }
                bitmap = rotated;
            }
            if (bitmap != null && callback instanceof NewTakePhotoActivity) {
                NewTakePhotoActivity activity = (NewTakePhotoActivity) callback;
                File file = AppUtils.saveBitmap(bitmap, AppUtils.getMainFilePath(), AppUtils.createFileName() + ".jpg");
                // savedPath and cropBitmap are set before PhotoProcessTask is posted, so the task
                // finds them.
                activity.savedPath = file.getPath();
                activity.cropBitmap = bitmap;
                ((Activity) activity).runOnUiThread(new PhotoProcessTask(activity));
            }
        } catch (Exception | OutOfMemoryError e) {
            // Decode, save and out-of-memory failures are only logged, and the screen receives
            // nothing.
            e.printStackTrace();
        } finally {
            // Runs even on failure: capture ends, then a restart deferred during the shot is
            // performed, with the flag cleared first.
            isCapturing = false;
            if (restartPending) {
                restartPending = false;
                restartPreview();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Interrupts any running analysis; the executor is never recreated, so this view analyses
        // nothing after detach.
        analyser.shutdownNow();
    }
}
