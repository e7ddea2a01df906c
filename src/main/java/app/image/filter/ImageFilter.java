/*
 * Applies filters to Android bitmaps in the background and hands each result to a listener. Each
 * void filter method wraps its bitmap in a one-item Rx observable and does the pixel work on the
 * io scheduler, using an Android ColorMatrix paint or OpenCV Mats. It then delivers the bitmap on
 * the main thread to listener, if one is set. When enabled is true, each void filter ends in
 * enhance with the shared contrast, brightness and sharpness fields and a mode number that selects
 * a document pass or a sharpening step. The fields are read when the background work runs, not at
 * the call.
 */
package app.image.filter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.Log;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

import rx.schedulers.Schedulers;

public class ImageFilter {
    /**
     * Percent that enhance turns into a color scale of 0.5 + contrast / 100, so 50 leaves colors
     * unscaled and 100 gives 1.5.
     */
    public int contrast;
    /**
     * Target value that enhance moves the red channel's mean to, adding one offset to red, green
     * and blue alike.
     */
    public int brightness;
    /**
     * Scaled by 0.01 or 0.05 by mode and added to the sharpening kernel's center; mode 2 hands it
     * to DocumentEnhancer instead, and 0 skips sharpening.
     */
    public int sharpness;
    /**
     * Chooses per filter between ending in enhance or a fixed fallback.
     */
    public boolean enabled;
    /**
     * Read on the main thread at delivery; when null the result is dropped.
     */
    public ResultListener listener;

    public interface ResultListener {
        void onResult(Bitmap result);
    }

    /**
     * Builds one color matrix and draws source through it into a new ARGB_8888 bitmap of the same
     * size, leaving source untouched. Because postConcat applies its argument after the current
     * matrix, hue rotation runs first, then saturation, then the RGB scale by lightness. With hue
     * 0 the rotations are identity, so the warm filters change only saturation and lightness.
     */
    public static Bitmap applyColorMatrix(Bitmap source, float hue, float saturation, float lightness) {
        ColorMatrix hueMatrix = new ColorMatrix();
        // The same angle in degrees rotates about each of the three color axes in turn.
        hueMatrix.setRotate(0, hue);
        ColorMatrix axisMatrix = new ColorMatrix();
        axisMatrix.setRotate(1, hue);
        hueMatrix.postConcat(axisMatrix);
        axisMatrix.setRotate(2, hue);
        hueMatrix.postConcat(axisMatrix);
        ColorMatrix satMatrix = new ColorMatrix();
        satMatrix.setSaturation(saturation);
        ColorMatrix lightMatrix = new ColorMatrix();
        lightMatrix.setScale(lightness, lightness, lightness, 1);
        ColorMatrix finalMatrix = new ColorMatrix();
        finalMatrix.postConcat(hueMatrix);
        finalMatrix.postConcat(satMatrix);
        finalMatrix.postConcat(lightMatrix);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(finalMatrix));
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // The paint's color filter is applied per pixel while drawing, with channel results
        // clamped to 0..255.
        new Canvas(result).drawBitmap(source, 0.0f, 0.0f, paint);
        return result;
    }

    /**
     * Runs a document-style pass: with enabled, enhance mode 2 runs DocumentEnhancer using
     * sharpness and then sets brightness and contrast; without it, DocumentEnhancer runs with the
     * fixed arguments false and 100.
     */
    public void adjustLevels(Bitmap bitmap) {
        rx.plugins.RxJavaObservableExecutionHook hook = rx.plugins.RxJavaPlugins.getInstance().getObservableExecutionHook();
        // just emits the bitmap once; subscribeOn moves this map step to the io scheduler and
        // observeOn moves delivery to the main thread.
        rx.Observable.just(bitmap).map((rx.functions.Func1) input -> {
            if (ImageFilter.this.enabled) {
                return ImageFilter.this.enhance((Bitmap) input, ImageFilter.this.contrast, ImageFilter.this.brightness, ImageFilter.this.sharpness, 2);
            }
            return new DocumentEnhancer().enhance((Bitmap) input, false, 100);
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber() {

            // Reads listener only at delivery, so a listener set or cleared while the work ran is
            // the one that counts.
            @Override
            public void onNext(Object input) {
                Bitmap result = (Bitmap) input;
                ResultListener resultListener = ImageFilter.this.listener;
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Exceptions thrown in the map step end here and the listener gets nothing; an
                // OutOfMemoryError inside enhance is caught there instead and returns the input.
                Log.e("ImageFilter", "Filter failed", e);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Warms the image with a color matrix (saturation 166/127 ≈ 1.31, lightness 173/127 ≈ 1.36),
     * erodes it, then follows the same enabled rule as adjustLevels.
     */
    public void applyErodeEffect(Bitmap bitmap) {
        rx.plugins.RxJavaObservableExecutionHook hook = rx.plugins.RxJavaPlugins.getInstance().getObservableExecutionHook();
        rx.Observable.just(bitmap).map((rx.functions.Func1) input -> {
            Bitmap warmBitmap = applyColorMatrix((Bitmap) input, 0 * 1.0F / 127.0F * 180.0F, 166 * 1.0F / 127.0F, 173 * 1.0F / 127.0F);
            // CV_8UC4 matches the four RGBA channels that bitmapToMat writes for an ARGB_8888
            // bitmap.
            Mat warmMat = new Mat(warmBitmap.getHeight(), warmBitmap.getWidth(), org.opencv.core.CvType.CV_8UC4);
            Utils.bitmapToMat(warmBitmap, warmMat);
            Mat erodedMat = new Mat();
            // An empty kernel makes OpenCV use its default 3x3 rectangle, so each pixel takes the
            // minimum of its neighborhood per channel, thickening dark strokes by one pixel.
            Mat kernel = new Mat();
            org.opencv.core.Scalar borderValue = new org.opencv.core.Scalar(1.0);
            double[] border = borderValue.val;
            // default anchor (-1, -1), one iteration, border type 1
            Imgproc.erode(warmMat, erodedMat, kernel, new org.opencv.core.Point(-1.0, -1.0), 1, 1, new org.opencv.core.Scalar(border[0], border[1], border[2], border[3]));
            Bitmap erodedBitmap = Bitmap.createBitmap(erodedMat.cols(), erodedMat.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(erodedMat, erodedBitmap);
            if (ImageFilter.this.enabled) {
                return ImageFilter.this.enhance(erodedBitmap, ImageFilter.this.contrast, ImageFilter.this.brightness, ImageFilter.this.sharpness, 2);
            }
            return new DocumentEnhancer().enhance(erodedBitmap, false, 100);
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber() {

            @Override
            public void onNext(Object input) {
                Bitmap result = (Bitmap) input;
                ResultListener resultListener = ImageFilter.this.listener;
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ImageFilter", "Filter failed", e);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Sharpens with a fixed 3x3 kernel, then runs enhance mode 1 when enabled or returns the
     * sharpened bitmap.
     */
    public void sharpen(Bitmap bitmap) {
        rx.plugins.RxJavaObservableExecutionHook hook = rx.plugins.RxJavaPlugins.getInstance().getObservableExecutionHook();
        rx.Observable.just(bitmap).map((rx.functions.Func1) input -> {
            Bitmap source = (Bitmap) input;
            Mat sharpenedMat = new Mat(source.getHeight(), source.getWidth(), org.opencv.core.CvType.CV_8UC4);
            Utils.bitmapToMat(source, sharpenedMat);
            Mat kernel = new Mat(3, 3, org.opencv.core.CvType.CV_32FC1);
            // Row-major weights: center 5, the four edge neighbors -1, corners 0. They sum to 1,
            // so flat areas stay the same: 100 among 100s stays 100, while 120 among 100s becomes
            // 600 − 400 = 200.
            kernel.put(0, 0, (double) 0.0f, -1.0f, (double) 0.0f, -1.0f, (double) 5.0f, -1.0f, (double) 0.0f, -1.0f, (double) 0.0f);
            // Filtering in place keeps the 8-bit depth, so results saturate to 0..255; alpha is
            // filtered too, and a uniform 255 alpha stays 255 because the weights sum to 1.
            Imgproc.filter2D(sharpenedMat, sharpenedMat, sharpenedMat.depth(), kernel);
            Bitmap sharpenedBitmap = Bitmap.createBitmap(sharpenedMat.cols(), sharpenedMat.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(sharpenedMat, sharpenedBitmap);
            if (ImageFilter.this.enabled) {
                return ImageFilter.this.enhance(sharpenedBitmap, ImageFilter.this.contrast, ImageFilter.this.brightness, ImageFilter.this.sharpness, 1);
            }
            return sharpenedBitmap;
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber() {

            @Override
            public void onNext(Object input) {
                Bitmap result = (Bitmap) input;
                ResultListener resultListener = ImageFilter.this.listener;
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ImageFilter", "Filter failed", e);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Shared tail of the filters. Mode 2 runs DocumentEnhancer with sharpness, then the brightness
     * and contrast step, with no further sharpening. Any other mode applies brightness and
     * contrast to the input and then, if sharpness is nonzero, a 3x3 sharpen. An OutOfMemoryError
     * returns the input bitmap unchanged.
     */
    public Bitmap enhance(Bitmap bitmap, int contrast, int brightness, int sharpness, int mode) {
        try {
            if (mode == 2) {
                Bitmap documentBitmap = new DocumentEnhancer().enhance(bitmap, false, sharpness);
                Mat matOriginal = new Mat(documentBitmap.getHeight(), documentBitmap.getWidth(), org.opencv.core.CvType.CV_8UC4);
                Utils.bitmapToMat(documentBitmap, matOriginal);
                // Mean per channel over the RGBA Mat; only the red mean, channel 0, is used below.
                org.opencv.core.Scalar scalarValueMean = Core.mean(matOriginal);
                double channel0Mean = scalarValueMean.val[0];
                double channel1Mean = scalarValueMean.val[1];
                double channel2Mean = scalarValueMean.val[2];
                double channel3Mean = scalarValueMean.val[3];
                // Example: a red mean of 90 and brightness 128 add 38 to red, green and blue;
                // alpha is unchanged because the three-value Scalar's fourth value is 0.
                double brightnessLevel = (double) brightness;
                // shift the first channel's mean to the requested brightness, then scale by the contrast factor
                Core.add(matOriginal, new org.opencv.core.Scalar(brightnessLevel - channel0Mean, brightnessLevel - channel0Mean, brightnessLevel - channel0Mean), matOriginal);
                // Example: contrast 50 gives 0.5 and a multiplier of 1.0 (no change), contrast 100
                // gives 1.5, and contrast 0 halves each color; results saturate at 255.
                float contrastFactor = ((1.0f * ((float) contrast)) / 1.0f) / 100.0f;
                Core.multiply(matOriginal, new org.opencv.core.Scalar((double) (0.5f + contrastFactor), (double) (0.5f + contrastFactor), (double) (0.5f + contrastFactor), 1.0d), matOriginal);
                Bitmap result = Bitmap.createBitmap(matOriginal.cols(), matOriginal.rows(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(matOriginal, result);
                // Frees the native Mat memory at once rather than at garbage collection.
                matOriginal.release();
                return result;
            }
            Mat matOriginal = new Mat(bitmap.getHeight(), bitmap.getWidth(), org.opencv.core.CvType.CV_8UC4);
            Utils.bitmapToMat(bitmap, matOriginal);
            org.opencv.core.Scalar scalarValueMean = Core.mean(matOriginal);
            double channel0Mean = scalarValueMean.val[0];
            double channel1Mean = scalarValueMean.val[1];
            double channel2Mean = scalarValueMean.val[2];
            double channel3Mean = scalarValueMean.val[3];
            double brightnessLevel = (double) brightness;
            Core.add(matOriginal, new org.opencv.core.Scalar(brightnessLevel - channel0Mean, brightnessLevel - channel0Mean, brightnessLevel - channel0Mean), matOriginal);
            float contrastFactor = ((1.0f * ((float) contrast)) / 1.0f) / 100.0f;
            Core.multiply(matOriginal, new org.opencv.core.Scalar((double) (0.5f + contrastFactor), (double) (0.5f + contrastFactor), (double) (0.5f + contrastFactor), 1.0d), matOriginal);
            Bitmap adjusted = Bitmap.createBitmap(matOriginal.cols(), matOriginal.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(matOriginal, adjusted);
            matOriginal.release();
            // Sharpness 0 returns the brightness and contrast result without a second pass.
            if (sharpness != 0) {
                Mat mat = new Mat(adjusted.getHeight(), adjusted.getWidth(), org.opencv.core.CvType.CV_8UC4);
                Utils.bitmapToMat(adjusted, mat);
                // Modes 0, 1, 3 and 4 use a step of 0.01; any other mode that reaches here uses
                // 0.05.
                float sharpenStep = 0.05f;
                if (mode == 0 || mode == 1 || mode == 3 || mode == 4) {
                    sharpenStep = 0.01f;
                }
                // Example: sharpness 50 in mode 0 gives 0.5, a center weight of 5.5 and weights
                // summing to 1.5, so a flat 100 becomes 550 − 400 = 150.
                float sharpenAmount = ((float) sharpness) * sharpenStep;
                Mat kernel = new Mat(3, 3, org.opencv.core.CvType.CV_32FC1);
                // sharpening kernel whose center weight grows with the sharpness
                kernel.put(0, 0, 0.0, -1.0, 0.0, -1.0, sharpenAmount + 5.0f, -1.0, 0.0, -1.0, 0.0);
                Imgproc.filter2D(mat, mat, mat.depth(), kernel);
                adjusted = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
                Utils.matToBitmap(mat, adjusted);
                mat.release();
                kernel.release();
                return adjusted;
            }
            return adjusted;
        } catch (OutOfMemoryError e) {
            return bitmap;
        }
    }

    /**
     * Converts to one gray channel, then runs enhance mode 3 when enabled or returns the gray
     * bitmap.
     */
    public void toGrayscale(Bitmap rgba) {
        rx.plugins.RxJavaObservableExecutionHook hook = rx.plugins.RxJavaPlugins.getInstance().getObservableExecutionHook();
        rx.Observable.just(rgba).map((rx.functions.Func1) input -> {
            Mat grayMat1 = new Mat(rgba.getHeight(), rgba.getWidth(), org.opencv.core.CvType.CV_8UC4);
            Utils.bitmapToMat(rgba, grayMat1);
            // The RGBA bitmap becomes one gray channel. The result is turned back into an
            // ARGB_8888 bitmap before enhance runs.
            Imgproc.cvtColor(grayMat1, grayMat1, Imgproc.COLOR_RGBA2GRAY);
            Bitmap grayBitmap = Bitmap.createBitmap(grayMat1.cols(), grayMat1.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(grayMat1, grayBitmap);
            if (ImageFilter.this.enabled) {
                return ImageFilter.this.enhance(grayBitmap, ImageFilter.this.contrast, ImageFilter.this.brightness, ImageFilter.this.sharpness, 3);
            }
            return grayBitmap;
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber() {

            @Override
            public void onNext(Object input) {
                Bitmap result = (Bitmap) input;
                ResultListener resultListener = ImageFilter.this.listener;
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ImageFilter", "Filter failed", e);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Leaves colors alone unless enabled, in which case enhance mode 0 applies brightness,
     * contrast and a light sharpen; otherwise the same bitmap object is emitted.
     */
    public void applyOriginal(Bitmap bitmap) {
        rx.plugins.RxJavaObservableExecutionHook hook = rx.plugins.RxJavaPlugins.getInstance().getObservableExecutionHook();
        rx.Observable.just(bitmap).map((rx.functions.Func1) input -> {
            if (ImageFilter.this.enabled) {
                Bitmap inputBitmap = (Bitmap) input;
                return ImageFilter.this.enhance(inputBitmap, ImageFilter.this.contrast, ImageFilter.this.brightness, ImageFilter.this.sharpness, 0);
            }
            return input;
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber() {

            @Override
            public void onNext(Object input) {
                Bitmap result = (Bitmap) input;
                ResultListener resultListener = ImageFilter.this.listener;
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ImageFilter", "Filter failed", e);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Multiplies every channel by 1.3 with 8-bit saturation, so 100 becomes 130 and 200 clips to
     * 255; alpha is scaled too, but an opaque 255 stays 255. Then enhance mode 4 runs when
     * enabled.
     */
    public void applyContrast(Bitmap bitmap) {
        rx.plugins.RxJavaObservableExecutionHook hook = rx.plugins.RxJavaPlugins.getInstance().getObservableExecutionHook();
        rx.Observable.just(bitmap).map((rx.functions.Func1) input -> {
            Mat enhancedMat = new Mat(bitmap.getHeight(), bitmap.getWidth(), org.opencv.core.CvType.CV_8UC4);
            Utils.bitmapToMat(bitmap, enhancedMat);
            org.opencv.core.Scalar scalarValueMean = Core.mean(enhancedMat);
            double channel0Mean = scalarValueMean.val[0];
            double channel1Mean = scalarValueMean.val[1];
            double channel2Mean = scalarValueMean.val[2];
            double channel3Mean = scalarValueMean.val[3];
            Core.add(enhancedMat, new org.opencv.core.Scalar(0.0d, 0.0d, 0.0d), enhancedMat);
            Core.multiply(enhancedMat, new org.opencv.core.Scalar(1.3d, 1.3d, 1.3d, 1.3d), enhancedMat);
            Bitmap enhancedBitmap = Bitmap.createBitmap(enhancedMat.cols(), enhancedMat.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(enhancedMat, enhancedBitmap);
            if (ImageFilter.this.enabled) {
                return ImageFilter.this.enhance(enhancedBitmap, ImageFilter.this.contrast, ImageFilter.this.brightness, ImageFilter.this.sharpness, 4);
            }
            return enhancedBitmap;
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber() {

            @Override
            public void onNext(Object input) {
                Bitmap result = (Bitmap) input;
                ResultListener resultListener = ImageFilter.this.listener;
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ImageFilter", "Filter failed", e);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Warm filter: saturation 160/127 ≈ 1.26 and lightness 168/127 ≈ 1.32 with no hue change, then
     * enhance mode 4 when enabled, or the warmed bitmap as it is.
     */
    public void applyWarm(Bitmap bitmap) {
        rx.plugins.RxJavaObservableExecutionHook hook = rx.plugins.RxJavaPlugins.getInstance().getObservableExecutionHook();
        rx.Observable.just(bitmap).map((rx.functions.Func1) input -> {
            Bitmap warmBitmap = applyColorMatrix((Bitmap) input, 0 * 1.0F / 127.0F * 180.0F, 160 * 1.0F / 127.0F, 168 * 1.0F / 127.0F);
            if (ImageFilter.this.enabled) {
                return ImageFilter.this.enhance(warmBitmap, ImageFilter.this.contrast, ImageFilter.this.brightness, ImageFilter.this.sharpness, 4);
            }
            return warmBitmap;
        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.Subscriber() {

            @Override
            public void onNext(Object input) {
                Bitmap result = (Bitmap) input;
                ResultListener resultListener = ImageFilter.this.listener;
                if (resultListener != null) {
                    resultListener.onResult(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.e("ImageFilter", "Filter failed", e);
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}
