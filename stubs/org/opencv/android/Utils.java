// Replaces org.opencv.android.Utils of the OpenCV Android SDK, whose bitmap copies are native code
// for Android only (the JVM copy in org.bytedeco:opencv-platform cannot run there): bitmapToMat and
// matToBitmap copy the pixels in Java through Bitmap.getPixels/setPixels. A Mat made from a bitmap
// is CV_8UC4 in R, G, B, A byte order holding the colours getPixels gives (not premultiplied);
// matToBitmap takes CV_8UC4 (RGBA), CV_8UC3 (RGB) or CV_8UC1 (gray) into a bitmap of the same size.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvException;
import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

    /** Copies an ARGB_8888 or RGB_565 bitmap into mat, which becomes rows x cols CV_8UC4 (RGBA). */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        if (bmp == null) {
            throw new IllegalArgumentException("bmp == null");
        }
        if (mat == null) {
            throw new IllegalArgumentException("mat == null");
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] argb = new int[width * height];
        bmp.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] rgba = new byte[argb.length * 4];
        for (int i = 0, j = 0; i < argb.length; i++, j += 4) {
            int c = argb[i];
            rgba[j] = (byte) (c >> 16);
            rgba[j + 1] = (byte) (c >> 8);
            rgba[j + 2] = (byte) c;
            rgba[j + 3] = (byte) (c >>> 24);
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    /** Copies mat (CV_8UC4 RGBA, CV_8UC3 RGB or CV_8UC1 gray) into bmp, which must be of its size. */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        if (mat == null) {
            throw new IllegalArgumentException("mat == null");
        }
        if (bmp == null) {
            throw new IllegalArgumentException("bmp == null");
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        if (mat.rows() != height || mat.cols() != width) {
            throw new CvException("matToBitmap: Mat " + mat.cols() + "x" + mat.rows()
                    + " does not match Bitmap " + width + "x" + height);
        }
        int type = mat.type();
        int channels;
        if (type == CvType.CV_8UC4) {
            channels = 4;
        } else if (type == CvType.CV_8UC3) {
            channels = 3;
        } else if (type == CvType.CV_8UC1) {
            channels = 1;
        } else {
            throw new CvException("matToBitmap: unsupported Mat type " + CvType.typeToString(type));
        }
        byte[] data = new byte[width * height * channels];
        mat.get(0, 0, data);
        int[] argb = new int[width * height];
        for (int i = 0, j = 0; i < argb.length; i++, j += channels) {
            int r = data[j] & 0xff;
            int g;
            int b;
            int a = 0xff;
            if (channels == 1) {
                g = r;
                b = r;
            } else {
                g = data[j + 1] & 0xff;
                b = data[j + 2] & 0xff;
                if (channels == 4) {
                    a = data[j + 3] & 0xff;
                }
            }
            argb[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }
        bmp.setPixels(argb, 0, width, 0, 0, width, height);
    }
}
