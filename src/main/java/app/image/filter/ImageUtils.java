/*
 * Decodes image files and content Uris into bitmaps no larger than needed, then rotates, scales
 * and writes them back as PNG or JPEG files. Both decode paths read only the bounds first, pick a
 * power-of-two sample size from them, and then decode again with fresh options. File output goes
 * either to a caller-named file, which throws on failure, or to a time-stamped file, which returns
 * null on failure. The instance fields are not read by any static method here; they only hold the
 * screen size and config for the default decode target.
 */
package app.image.filter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import org.opencv.android.OpenCVLoader;
import org.opencv.core.Point;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The app's one bitmap helper: sampled decoding (with EXIF rotation), rotate, resize, recycle and
 * save. An instance (see {@link #instance}) carries the default decode target for the long-image
 * task: the screen size and ARGB_8888 options.
 */
public final class ImageUtils {

    /** Longest side a page is decoded to. */
    public static final int MAX_SIDE = 2560;

    public static volatile ImageUtils instance;

    public final Context context;
    public final int targetWidth;
    public final int targetHeight;
    public final BitmapFactory.Options options;

    /**
     * Resources.getSystem() gives the whole device's display metrics, independent of the
     * application's own configuration.
     */
    public ImageUtils(Application application) {
        this.context = application;
        this.targetWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        this.targetHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        this.options = new BitmapFactory.Options();
        this.options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    }

    /**
     * Doubles the sample while both halved sides still reach the request, so neither decoded side
     * falls below it. For example, 4000x3000 towards 1000x1000 gives 2, because 3000/4 = 750 would
     * be too small. A non-positive request gives 1.
     */
    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Only the three pure rotations map to degrees; mirrored orientations, a missing tag and an
     * unreadable file all give 0.
     */
    private static int exifDegrees(String path) {
        try {
            int o = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    /** A page image at most MAX_SIDE on its longer side, turned upright by its EXIF tag. */
    public static Bitmap loadBitmap(Context context, String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        // Halving continues while the longer side is above MAX_SIDE. For example, 6000 gives
        // sample 4 and a longer side of 1500, so the result can fall well under the limit. If the
        // bounds could not be read, sample stays 1 and the decode below fails on its own.
        int longer = Math.max(o.outWidth, o.outHeight);
        int sample = 1;
        while (longer / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options, so inJustDecodeBounds from the bounds pass does not carry over into the
        // real decode.
        o = new BitmapFactory.Options();
        o.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, o);
        // Rotation is applied after sampling, so for 90 or 270 degrees the returned width and
        // height are swapped relative to the file.
        int degrees = exifDegrees(path);
        return degrees == 0 || bitmap == null ? bitmap : rotateBitmap(bitmap, degrees);
    }

    public static Bitmap decodeBitmap(Context context, String path) {
        return loadBitmap(context, path);
    }

    /** Decodes a Uri sampled down towards width x height. */
    public static Bitmap decodeBitmap(Context context, Uri uri, int width, int height, BitmapFactory.Options options) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // The bounds pass consumes its stream, so the Uri is opened a second time for the real
        // decode; any failure to open or read returns null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException | RuntimeException e) {
            return null;
        }
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the preferred config is taken from the caller's options; the sample size is always
        // recomputed here.
        if (options != null) {
            o.inPreferredConfig = options.inPreferredConfig;
        }
        o.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, width, height);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, o);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static Bitmap decodeBitmap(Context context, Uri uri, float width, float height, Bitmap.Config config) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inPreferredConfig = config;
        // Fractional sizes are truncated, so 99.9 becomes 99.
        return decodeBitmap(context, uri, (int) width, (int) height, o);
    }

    /** A file decoded sampled down towards width x height. */
    public static Bitmap loadScaledBitmap(String path, int width, int height) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, o);
        o.inSampleSize = sampleSize(o.outWidth, o.outHeight, width, height);
        // The same options object is reused, so bounds-only mode must be switched off before the
        // real decode; a file that cannot be decoded yields null.
        o.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, o);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        // Multiples of 360, including negative ones, return the same bitmap; other angles return a
        // new, filtered bitmap whose size is the rotated bounding box.
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        // Each side is clamped to at least 1 because Bitmap.createScaledBitmap rejects zero or
        // negative sizes.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), Math.max(1, height), true);
    }

    /** Scaled to fit inside width x height, keeping its aspect ratio (e.g. 600x800 into 300x800 gives 300x400). */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        // The smaller ratio wins so that both sides fit, which can also enlarge: 100x100 into
        // 300x800 gives f = 3 and so 300x300.
        float f = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        return resize(bitmap, Math.round(bitmap.getWidth() * f), Math.round(bitmap.getHeight() * f));
    }

    /** Saves as JPEG (".jpg"/".jpeg") or else PNG, at full quality. */
    public static File saveBitmap(Bitmap bitmap, String dir, String name) throws IOException {
        File file = new File(dir, name);
        // The mkdirs result is ignored; if the folder cannot be made, FileOutputStream throws
        // instead.
        file.getParentFile().mkdirs();
        String lower = name.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("cannot encode " + file);
            }
        }
        return file;
    }

    /** Saves in the app's Projects/Edit folder as "PNG" or "JPG"; returns the path (null on failure). */
    public static String save(Context context, Bitmap bitmap, int quality, String format) {
        File dir = context.getExternalFilesDir("Projects/Edit");
        if (dir == null) {
            // getExternalFilesDir returns null when shared storage is unavailable, so the same
            // subfolder under internal storage is used instead.
            dir = new File(context.getFilesDir(), "Projects/Edit");
        }
        return save(dir, "edit_", bitmap, quality, format);
    }

    /** Saves to a new file prefix + time in dir as "JPG", else PNG; returns the path (null on failure). */
    public static String save(File dir, String prefix, Bitmap bitmap, int quality, String format) {
        // Any format other than "JPG" in any letter case, null included, writes PNG, and PNG
        // output ignores quality.
        boolean png = !"JPG".equalsIgnoreCase(format);
        dir.mkdirs();
        File file = new File(dir, prefix + fileNameTag() + (png ? ".png" : ".jpg"));
        try (OutputStream out = new FileOutputStream(file)) {
            // The path is returned only when compress succeeds; an encoder failure returns null
            // just as an IOException does.
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out)
                    ? file.getPath() : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String writeBitmap(Context context, Bitmap bitmap, int quality, String format) {
        return save(context, bitmap, quality, format);
    }

    public static String fileNameTag() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** Four distinct corners enclosing an area. */
    public static boolean isValidQuad(List<Point> points) {
        if (points == null || points.size() != 4) {
            return false;
        }
        for (Point p : points) {
            if (p == null) {
                return false;
            }
        }
        double area = 0;
        // The shoelace sum walks the points in the order 0, 1, 3, 2, so 0 and 3 must be opposite
        // corners. For example, (0,0), (10,0), (0,10), (10,10) walk as a square, with a sum of 200
        // and an area of 100.
        Point[] hull = {points.get(0), points.get(1), points.get(3), points.get(2)};
        for (int i = 0; i < 4; i++) {
            Point a = hull[i], b = hull[(i + 1) % 4];
            area += a.x * b.y - b.x * a.y;
        }
        // Collinear or coincident corners give an area of about 0 and are rejected; the threshold
        // is one square unit.
        return Math.abs(area) / 2 > 1;
    }

    /** Starts the bundled OpenCV library. */
    public static boolean initImageSupport(Context context) {
        // Loads the native OpenCV library packaged with the app and returns false if loading
        // fails; the context is not used.
        return OpenCVLoader.initDebug();
    }

    public static void setFullScreen(Activity activity) {
        AppUtils.setup(activity);
    }
}
