/*
 * Runs on the io scheduler for ImageProcessor's binarize path and returns the bitmap that
 * SavePngSubscriber saves. The input is enhanced by DocumentEnhancer, converted to gray and
 * thresholded. It is then expanded back to four channels through a bitmap round trip, rewritten
 * pixel by pixel, and resized using dp sizes from the processor's context.
 */
package app.image.filter;

import static app.image.filter.AppUtils.dpToPxUnchecked;

import android.graphics.Bitmap;

import app.image.filter.ImageUtils;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Turns a cropped bitmap into dark marks on a transparent background, then passes it through
 * ImageUtils.resize.
 */
public class ThresholdMapper implements rx.functions.Func1 {
    /**
     * Only the processor's context is read, for the dp conversions.
     */
    public final ImageProcessor processor;
    public ThresholdMapper(ImageProcessor processor) {
        this.processor = processor;
    }
    public Bitmap call(Object input) {
        Bitmap bitmap = (Bitmap) input;
        DocumentEnhancer enhancer = new DocumentEnhancer();
        Bitmap enhanced = enhancer.enhance(bitmap, false, 100);

        Mat mat = new Mat(enhanced.getHeight(), enhanced.getWidth(), org.opencv.core.CvType.CV_8UC4);
        Utils.bitmapToMat(enhanced, mat);
        mat.get(0, 0);
        Mat thresholdMat = new Mat(enhanced.getHeight(), enhanced.getWidth(), org.opencv.core.CvType.CV_8UC4);
        Mat grayMat = new Mat(enhanced.getHeight(), enhanced.getWidth(), org.opencv.core.CvType.CV_8UC4);
        Imgproc.cvtColor(mat, grayMat, Imgproc.COLOR_RGBA2GRAY);
        // Gray values above 127 become 255 and the rest 0; for example, 128 turns white and 127
        // turns black.
        Imgproc.threshold(grayMat, thresholdMat, 127, 255, Imgproc.THRESH_BINARY);
        // Copying the one-channel result into an ARGB_8888 bitmap and back gives a four-channel
        // RGBA mat with alpha 255, which the loop below relies on.
        Bitmap thresholdBtp = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(thresholdMat, thresholdBtp);
        grayMat.release();
        thresholdMat.release();
        Mat thresholdRgbMat = new Mat(enhanced.getHeight(), enhanced.getWidth(), org.opencv.core.CvType.CV_8UC4);
        Utils.bitmapToMat(thresholdBtp, thresholdRgbMat);
        AppUtils.recycle(thresholdBtp);
        // The input bitmap is not recycled here; enhanced is recycled only when DocumentEnhancer
        // returned a separate object.
        if (enhanced != bitmap) {
            AppUtils.recycle(enhanced);
        }

        long start = System.currentTimeMillis();
        int channels = thresholdRgbMat.channels();
        int stride = thresholdRgbMat.rows() * channels;
        // size is the total byte count, rows × cols × channels; a 100×50 mat gives 20000 bytes and
        // 5000 pixels in the loop.
        int size = thresholdRgbMat.cols() * stride;
        byte[] pixels = new byte[size];
        thresholdRgbMat.get(0, 0, pixels);
        // white pixels become transparent, all others opaque black
        for (int i = 0; i < size / 4; i ++) {
            int offset = i * 4;
            // Only pure white pixels, the ones above the threshold, match all four 255 bytes.
            if (pixels[offset] == (byte) 255 &&
                    pixels[offset + 1] == (byte) 255 &&
                    pixels[offset + 2] == (byte) 255 &&
                    pixels[offset + 3] == (byte) 255) {
                pixels[offset] = 0;
                pixels[offset + 1] = 0;
                pixels[offset + 2] = 0;
                pixels[offset + 3] = 0;
            }else{
                pixels[offset] = 0;
                pixels[offset + 1] = 0;
                pixels[offset + 2] = 0;
                pixels[offset + 3] = (byte) 255;
            }
        }
        thresholdRgbMat.put(0, 0, pixels);
        long end = System.currentTimeMillis();
        Bitmap marks = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(thresholdRgbMat, marks);
        mat.release();
        thresholdRgbMat.release();
        // 200 dp and 100 dp are converted to pixels with the processor's context before resizing,
        // and the unresized marks bitmap is recycled afterwards.
        Bitmap resized = ImageUtils.resize(marks, dpToPxUnchecked(this.processor.context, 200), dpToPxUnchecked(this.processor.context, 100));
        AppUtils.recycle(marks);
        return resized;
    }
}
