// Replaces android.king.signature.util.BitmapUtil of the hand-writing pad library (no artifact
// served): the bitmap helpers SignatureThumbnailTask uses (background fill, resize, save to file
// through the app's ImageUtils.save).
package android.king.signature.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.io.File;

import app.image.filter.ImageUtils;

public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** A copy of the bitmap drawn over a plain background of the given colour. */
    public static Bitmap drawBgToBitmap(Bitmap bitmap, int color) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    /** The bitmap scaled to newWidth x newHeight. */
    public static Bitmap zoomImage(Bitmap bitmap, int newWidth, int newHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / bitmap.getWidth(), (float) newHeight / bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Saves the bitmap as "PNG" or "JPG" (quality 0..100) to a new file in the app's "signature"
     * folder and returns its path, or null if it cannot be written.
     */
    public static String saveImage(Context context, Bitmap bitmap, int quality, String format) {
        return ImageUtils.save(new File(context.getFilesDir(), "signature"), "signature_", bitmap, quality, format);
    }
}
