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
        Mat shifted = new Mat();
        org.opencv.core.Scalar offset = new org.opencv.core.Scalar(120);
        Core.subtract(mat, offset, shifted);
        Mat stretched = new Mat();
        // A pixel at 255 is 135 after the offset, then 135 × 255/135 = 255.
        shifted.convertTo(stretched, org.opencv.core.CvType.CV_32FC1, 255.0d / 135);
        Mat out = new Mat();
        stretched.convertTo(out, org.opencv.core.CvType.CV_8UC1);
        return out;
    }

    /**
     * outputBitmap matches the input size and is replaced on every call. blur adds a light blur,
     * and sharpness sets sharpening strength.
     */
    public Bitmap enhance(Bitmap bitmap, boolean blur, int sharpness) {
        Mat mat = new Mat();
        Utils.bitmapToMat(bitmap, mat);
        this.outputBitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Imgproc.cvtColor(mat, mat, Imgproc.COLOR_RGBA2GRAY);
        // Scaling by 1/255 gives 0..1 values, so the division by the blur stays near 1 on plain
        // background.
        mat.convertTo(mat, org.opencv.core.CvType.CV_32FC1, 0.00392156862745098d);
        Mat corrected = shadowCorrect(mat, sharpness);
        if (blur) {
            Imgproc.GaussianBlur(corrected, corrected, new org.opencv.core.Size(3.0d, 3.0d), 0.0d, 0.0d, 4);
        }
        Utils.matToBitmap(adjustLevels(corrected), this.outputBitmap);
        return this.outputBitmap;
    }

    // Divides by a heavy blur to flatten the background, then sharpens by sharpness.
    public final Mat shadowCorrect(Mat mat, int sharpness) {
        Mat background = new Mat();
        Mat flattened = new Mat();
        Mat out = new Mat();
        // A 101×101 box blur estimates the background, and dividing by it flattens shadows.
        Imgproc.blur(mat, background, new org.opencv.core.Size(101.0d, 101.0d));
        Core.divide(mat, background, flattened);
        Mat sharpened = new Mat();
        Mat blurred = new Mat();
        Imgproc.GaussianBlur(flattened, blurred, new org.opencv.core.Size(7.0d, 7.0d), 3.0d, 3.0d, 4);
        Mat detail = new Mat();
        Core.subtract(flattened, blurred, detail);
        // Weight (2 × sharpness − 79)/100: 40 gives 0.01, 90 gives 1.01, and below 40 gives a
        // negative weight.
        Core.addWeighted(flattened, 1.0d, detail, ((float) ((sharpness * 2) - 79)) / 100.0f, 0.0d, sharpened);
        // Multiplying by 255 brings the 0..1 range back to 0..255.
        sharpened.convertTo(out, org.opencv.core.CvType.CV_8UC1, 255.0d);
        return out;
    }
}
