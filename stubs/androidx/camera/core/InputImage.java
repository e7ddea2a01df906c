// Stand-in for CameraX (androidx.camera) on a machine with no camera: see ProcessCameraProvider.setInputImage.
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;

import androidx.camera.lifecycle.ProcessCameraProvider;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

/**
 * An image made from the input image (ProcessCameraProvider.setInputImage): an analysis frame in
 * YUV_420_888 (full-size Y plane, half-size U and V planes) or a captured photo in JPEG (the file's
 * bytes). Rotation 0; the crop rect is the ViewPort's (the whole image without one).
 */
final class InputImage implements ImageProxy {
    private static File frameFile;
    private static long frameStamp;
    private static int frameWidth;
    private static int frameHeight;
    private static byte[][] frameYuv;

    private final int format;
    private final int width;
    private final int height;
    private final PlaneProxy[] planes;
    private final Rect cropRect;
    private final CountDownLatch closed = new CountDownLatch(1);

    private InputImage(int format, int width, int height, PlaneProxy[] planes, ViewPort viewPort) {
        this.format = format;
        this.width = width;
        this.height = height;
        this.planes = planes;
        cropRect = viewPort == null ? new Rect(0, 0, width, height) : viewPort.cropRect(width, height);
    }

    /** A frame of the input image, or null if none is set or it does not decode. */
    static synchronized InputImage frame(ViewPort viewPort) {
        File file = ProcessCameraProvider.getInputImage();
        if (file == null || !file.isFile()) {
            return null;
        }
        long stamp = file.lastModified() * 31 + file.length();
        if (!file.equals(frameFile) || stamp != frameStamp) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            if (bitmap == null) {
                return null;
            }
            frameWidth = bitmap.getWidth();
            frameHeight = bitmap.getHeight();
            frameYuv = toYuv(bitmap);
            frameFile = file;
            frameStamp = stamp;
        }
        int cw = (frameWidth + 1) / 2;
        return new InputImage(ImageFormat.YUV_420_888, frameWidth, frameHeight, new PlaneProxy[]{
                plane(frameYuv[0], frameWidth, 1), plane(frameYuv[1], cw, 1), plane(frameYuv[2], cw, 1)}, viewPort);
    }

    /** A photo of the input image, or null if none is set; IOException if it cannot be read. */
    static InputImage photo(ViewPort viewPort) throws IOException {
        File file = ProcessCameraProvider.getInputImage();
        if (file == null) {
            return null;
        }
        byte[] jpeg = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(jpeg);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("The input image is not an image: " + file);
        }
        return new InputImage(ImageFormat.JPEG, bounds.outWidth, bounds.outHeight,
                new PlaneProxy[]{plane(jpeg, 0, 0)}, viewPort);
    }

    /** Full-range BT.601 Y, U and V planes; U and V take the top-left pixel of each 2x2 block. */
    private static byte[][] toYuv(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int cw = (w + 1) / 2;
        int[] argb = new int[w * h];
        bitmap.getPixels(argb, 0, w, 0, 0, w, h);
        byte[] y = new byte[w * h];
        byte[] u = new byte[cw * ((h + 1) / 2)];
        byte[] v = new byte[u.length];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int c = argb[row * w + col];
                int r = (c >> 16) & 0xff;
                int g = (c >> 8) & 0xff;
                int b = c & 0xff;
                y[row * w + col] = (byte) Math.round(0.299f * r + 0.587f * g + 0.114f * b);
                if (row % 2 == 0 && col % 2 == 0) {
                    int i = (row / 2) * cw + col / 2;
                    u[i] = (byte) clamp(Math.round(-0.168736f * r - 0.331264f * g + 0.5f * b + 128));
                    v[i] = (byte) clamp(Math.round(0.5f * r - 0.418688f * g - 0.081312f * b + 128));
                }
            }
        }
        return new byte[][]{y, u, v};
    }

    static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    private static PlaneProxy plane(byte[] data, int rowStride, int pixelStride) {
        ByteBuffer buffer = ByteBuffer.wrap(data).asReadOnlyBuffer();
        return new PlaneProxy() {
            @Override
            public ByteBuffer getBuffer() {
                return buffer;
            }

            @Override
            public int getRowStride() {
                return rowStride;
            }

            @Override
            public int getPixelStride() {
                return pixelStride;
            }
        };
    }

    /** Waits until the receiver closes this image. */
    void awaitClose() throws InterruptedException {
        closed.await();
    }

    @Override
    public void close() {
        closed.countDown();
    }

    @Override
    public int getFormat() {
        return format;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public PlaneProxy[] getPlanes() {
        return planes;
    }

    @Override
    public Rect getCropRect() {
        return new Rect(cropRect);
    }

    @Override
    public ImageInfo getImageInfo() {
        return () -> 0;
    }
}
