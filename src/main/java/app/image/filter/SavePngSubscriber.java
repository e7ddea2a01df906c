/*
 * Finishes one image of ImageProcessor's binarized path on the main thread. It saves the
 * ThresholdMapper bitmap as a PNG and records the path and default adjustment values on
 * processor.images[processor.index]. It then advances the shared index and either starts the next
 * image or reports completion. It mirrors the JPG branch of ImageProcessor.onFinish, except that
 * it always sets filter index 0.
 */
package app.image.filter;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;

public class SavePngSubscriber extends rx.Subscriber {

    public final ImageProcessor processor;
    public final File outputDir;
    public SavePngSubscriber(ImageProcessor processor, File outputDir) {
        super();
        this.processor = processor;
        this.outputDir = outputDir;
    }
    @Override
    public void onNext(Object result) {
        Bitmap bitmap = (Bitmap) result;
        try {
            String savePath = outputDir.getPath();
            String saveName = AppUtils.uniqueName() + processor.index + ".png";
            File file = AppUtils.savePng(bitmap, savePath, saveName);
            // If saving throws, the path keeps its old value, but the image still gets its
            // defaults and the batch continues.
            processor.images.get(processor.index).setCorpImagePath(file.getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!processor.autoEnhance) {
            processor.images.get(processor.index).setFilterIndex(0);

            Mat mat = new Mat(bitmap.getHeight(), bitmap.getWidth(), org.opencv.core.CvType.CV_8UC4);
            Utils.bitmapToMat(bitmap, mat);
            double[] d = Core.mean(mat).val;
            int brightness = (int) d[0];
            mat.release();

            processor.images.get(processor.index).setContrast(50);
            processor.images.get(processor.index).setBrightness(brightness);
            processor.images.get(processor.index).setSharpen(100);
            processor.images.get(processor.index).setOpenFilterParameterState(0);
        }
        processor.index++;
        if (processor.listener != null) {

            // Same formula as in ImageProcessor: finished images over the total, times 100.
            int progress = (int) (1.0f * processor.index / 1 / processor.images.size() * 100);
            processor.listener.onProgress(progress);
        }
        if (processor.images.size() > processor.index) {
            processor.processCurrent();
        } else {
            if (processor.listener != null) {
                processor.listener.onAllDone(processor.images);
            }
        }
    }

    @Override
    public void onCompleted() {

    }

    /**
     * A failure in ThresholdMapper skips the image: index advances with no progress report, and
     * the batch continues or ends.
     */
    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        processor.index++;
        if (processor.images.size() > processor.index) {
            processor.processCurrent();
        } else if (processor.listener != null) {
            processor.listener.onAllDone(processor.images);
        }
    }
}
