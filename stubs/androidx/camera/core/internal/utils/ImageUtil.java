// Stand-in for CameraX (androidx.camera) on a machine with no camera: see ProcessCameraProvider.setInputImage.
package androidx.camera.core.internal.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;

import androidx.camera.core.ImageProxy;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/** JPEG bytes of an ImageProxy (JPEG or YUV_420_888), cut to a crop rect. */
public final class ImageUtil {
    private ImageUtil() {
    }

    public static byte[] jpegImageToJpegByteArray(ImageProxy image, Rect cropRect, int quality)
            throws CodecFailedException {
        ByteBuffer buffer = image.getPlanes()[0].getBuffer().duplicate();
        buffer.rewind();
        byte[] jpeg = new byte[buffer.remaining()];
        buffer.get(jpeg);
        if (cropRect == null || cropRect.equals(new Rect(0, 0, image.getWidth(), image.getHeight()))) {
            return jpeg;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (bitmap == null) {
            throw new CodecFailedException("Decode of the JPEG failed");
        }
        return encode(Bitmap.createBitmap(bitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height()), quality);
    }

    /** Converts with full-range BT.601, reading each plane through its row and pixel strides. */
    public static byte[] yuvImageToJpegByteArray(ImageProxy image, Rect cropRect, int quality)
            throws CodecFailedException {
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new CodecFailedException("Not a YUV_420_888 image: " + image.getFormat());
        }
        Rect rect = cropRect != null ? cropRect : new Rect(0, 0, image.getWidth(), image.getHeight());
        ImageProxy.PlaneProxy[] planes = image.getPlanes();
        ByteBuffer y = planes[0].getBuffer();
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        int w = rect.width();
        int h = rect.height();
        int[] argb = new int[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int x = rect.left + col;
                int yy = rect.top + row;
                int lum = y.get(yy * planes[0].getRowStride() + x * planes[0].getPixelStride()) & 0xff;
                int cb = (u.get(yy / 2 * planes[1].getRowStride() + x / 2 * planes[1].getPixelStride()) & 0xff) - 128;
                int cr = (v.get(yy / 2 * planes[2].getRowStride() + x / 2 * planes[2].getPixelStride()) & 0xff) - 128;
                int r = clamp(Math.round(lum + 1.402f * cr));
                int g = clamp(Math.round(lum - 0.344136f * cb - 0.714136f * cr));
                int b = clamp(Math.round(lum + 1.772f * cb));
                argb[row * w + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return encode(Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888), quality);
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    private static byte[] encode(Bitmap bitmap, int quality) throws CodecFailedException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
            throw new CodecFailedException("Encode of the JPEG failed");
        }
        return out.toByteArray();
    }

    /**
     * Unlike the CameraX class, which also records a failure type (encode, decode or unknown),
     * this stub's exception carries only a message.
     */
    public static final class CodecFailedException extends Exception {
        CodecFailedException(String message) {
            super(message);
        }
    }
}
