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
        mat.convertTo(mat, org.opencv.core.CvType.CV_32FC1);
        Mat mat2 = new Mat();
        org.opencv.core.Scalar offset = new org.opencv.core.Scalar(120);
        Core.subtract(mat, offset, mat2);
        Mat mat3 = new Mat();
        // A pixel at 255 is 135 after the offset, then 135 × 255/135 = 255.
        mat2.convertTo(mat3, org.opencv.core.CvType.CV_32FC1, 255.0d / 135);
        Mat mat4 = new Mat();
        mat3.convertTo(mat4, org.opencv.core.CvType.CV_8UC1);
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
        Imgproc.cvtColor(mat, mat, Imgproc.COLOR_RGBA2GRAY);
        // Scaling by 1/255 gives 0..1 values, so the division by the blur stays near 1 on plain
        // background.
        mat.convertTo(mat, org.opencv.core.CvType.CV_32FC1, 0.00392156862745098d);
        Mat corrected = shadowCorrect(mat, i);
        if (z) {
            Imgproc.GaussianBlur(corrected, corrected, new org.opencv.core.Size(3.0d, 3.0d), 0.0d, 0.0d, 4);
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
        Imgproc.blur(mat, mat2, new org.opencv.core.Size(101.0d, 101.0d));
        Core.divide(mat, mat2, mat3);
        Mat mat5 = new Mat();
        Mat mat6 = new Mat();
        Imgproc.GaussianBlur(mat3, mat6, new org.opencv.core.Size(7.0d, 7.0d), 3.0d, 3.0d, 4);
        Mat mat7 = new Mat();
        Core.subtract(mat3, mat6, mat7);
        // Weight (2i − 79)/100: i = 40 gives 0.01, i = 90 gives 1.01, and i below 40 gives a
        // negative weight.
        Core.addWeighted(mat3, 1.0d, mat7, ((float) ((i * 2) - 79)) / 100.0f, 0.0d, mat5);
        // Multiplying by 255 brings the 0..1 range back to 0..255.
        mat5.convertTo(mat4, org.opencv.core.CvType.CV_8UC1, 255.0d);
        return mat4;
    }
}
