/*
 * Handles a successful CameraX capture on the take-photo screen. The JPEG is decoded, rotated to
 * the sensor-reported orientation and kept as the activity's preview bitmap. It is then saved to
 * the main app folder, and the finish runnable is posted to the UI thread. The activity's
 * isCapturing flag is cleared on success and on each caught failure, and the ImageProxy is closed
 * at the end.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.internal.utils.ImageUtil;

import java.io.IOException;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;

public class PhotoCaptureCallback extends ImageCapture.OnImageCapturedCallback {
    public final TakePhotoActivity activity;

    public PhotoCaptureCallback(TakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptureSuccess(@NonNull ImageProxy image) {
        super.onCaptureSuccess(image);

        try {
            //init bitmap for the image
            //rotate the cropped bitmap as the same orientation of device
            byte[] bytesFromImageProxy = ImageUtil.jpegImageToJpegByteArray(image, image.getCropRect(), 100);
            // Decodes the full JPEG byte array into a bitmap at its original size.
            Bitmap bitmapFromByteArray = BitmapFactory.decodeByteArray(bytesFromImageProxy, 0, bytesFromImageProxy.length);
            // Rotation is read from the capture metadata, e.g. 90 for a portrait shot from a
            // landscape sensor, and applied to the decoded bitmap.
            int rotationDegrees = image.getImageInfo().getRotationDegrees();
            int status = TakePhotoActivity.defaultValue;

            activity.previewBitmap = AppUtils.rotateBitmap(bitmapFromByteArray, rotationDegrees);
            String fileName = AppUtils.createFileName() + ".jpg";
            String mainFilePath = AppUtils.getMainFilePath();
            // With no main folder, savedPath becomes an empty string rather than null. The bitmap
            // is then not written to disk.
            if (mainFilePath == null) {
                activity.savedPath = "";
            } else {
                activity.savedPath = AppUtils.saveBitmap(activity.previewBitmap, mainFilePath, fileName).toString();
            }
            // Cleared before posting the UI work, so a new capture can start as soon as the file
            // is written.
            activity.isCapturing = false;

            // UI updates must run on the main thread, so the finishing steps are posted there with
            // this callback as their argument.
            activity.runOnUiThread(new TakePhotoFinishRunnable(this));

        } catch (ImageUtil.CodecFailedException e) {
            e.printStackTrace();
            activity.isCapturing = false;
        } catch (IOException e) {
            e.printStackTrace();
            activity.isCapturing = false;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            activity.isCapturing = false;
        }


        // The ImageProxy is closed after both the success path and the caught failures, which
        // releases the capture buffer for later shots.
        image.close();
    }

    @Override
    public void onError(@NonNull ImageCaptureException exception) {

    }
}
