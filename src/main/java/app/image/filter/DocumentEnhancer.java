package app.image.filter;

import android.graphics.Bitmap;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class DocumentEnhancer {

    public Bitmap outputBitmap;

    // Subtracts an offset of 120 and stretches the remaining range to 0..255.
    public final Mat adjustLevels(Mat mat) {
        Mat.n_convertTo(mat.nativeObj, mat.nativeObj, l.b.c.a.f);
        Mat mat2 = new Mat();
        l.b.c.g_2 offset = new l.b.c.g_2(120);
        Core.subtract_5(mat.nativeObj, offset.a_4[0], offset.a_4[1], offset.a_4[2], offset.a_4[3], mat2.nativeObj);
        Mat mat3 = new Mat();
        // A pixel at 255 is 135 after the offset, then 135 × 255/135 = 255.
        Mat.n_convertTo(mat2.nativeObj, mat3.nativeObj, l.b.c.a.f, 255.0d / 135);
        Mat mat4 = new Mat();
        Mat.n_convertTo(mat3.nativeObj, mat4.nativeObj, l.b.c.a.a);
        return mat4;
    }

    /**
     * outputBitmap matches the input size and is replaced on every call. z adds a light blur, and
     * i sets sharpening strength.
     */
    public Bitmap enhance(Bitmap bitmap, boolean z, int i) {
        Mat mat = new Mat();
        Utils.bitmapToMat(bitmap, mat);
        this.outputBitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Imgproc.cvtColor_1(mat.nativeObj, mat.nativeObj, 6);
        // Scaling by 1/255 gives 0..1 values, so the division by the blur stays near 1 on plain
        // background.
        Mat.n_convertTo(mat.nativeObj, mat.nativeObj, l.b.c.a.f, 0.00392156862745098d);
        Mat corrected = shadowCorrect(mat, i);
        if (z) {
            Imgproc.GaussianBlur_0(corrected.nativeObj, corrected.nativeObj, 1.0d, 1.0d, 0.0d, 0.0d, 4);
        }
        Utils.matToBitmap(adjustLevels(corrected), this.outputBitmap);
        return this.outputBitmap;
    }

    // Divides by a heavy blur to flatten the background, then sharpens with a strength taken from i.
    public final Mat shadowCorrect(Mat mat, int i) {
        Mat mat2 = new Mat();
        Mat mat3 = new Mat();
        Mat mat4 = new Mat();
        // A 101×101 box blur estimates the background, and dividing by it flattens shadows.
        Imgproc.blur_2(mat.nativeObj, mat2.nativeObj, 101.0d, 101.0d);
        Core.divide_2(mat.nativeObj, mat2.nativeObj, mat3.nativeObj);
        Mat mat5 = new Mat();
        Mat mat6 = new Mat();
        Imgproc.GaussianBlur_0(mat3.nativeObj, mat6.nativeObj, 7.0d, 7.0d, 3.0d, 3.0d, 4);
        Mat mat7 = new Mat();
        Core.subtract_2(mat3.nativeObj, mat6.nativeObj, mat7.nativeObj);
        // Weight (2i − 79)/100: i = 40 gives 0.01, i = 90 gives 1.01, and i below 40 gives a
        // negative weight.
        Core.addWeighted(mat3, 1.0d, mat7, ((float) ((i * 2) - 79)) / 100.0f, 0.0d, mat5);
        // Multiplying by 255 brings the 0..1 range back to 0..255.
        Mat.n_convertTo(mat5.nativeObj, mat4.nativeObj, l.b.c.a.a, 255.0d);
        return mat4;
    }
}
