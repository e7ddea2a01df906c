/*
 * Loads a picked file into the demo screen. Filters are reset, any earlier result is cleared, and
 * the decoded file becomes both the working and the original bitmap shown in the target view.
 */
package app.listeners;

import android.graphics.Bitmap;

import java.io.File;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.util.PhotoPicker;
import pdf.scanner.pdf.reader.image.scan.activity.DemoActivity;

public class PreviewImageLoader implements PhotoPicker.Callback {
    public final DemoActivity activity;

    public PreviewImageLoader(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadImage(File file) {
        int tempValue = DemoActivity.DEFAULT_VALUE;

        activity.resetFilters();
        String filePath = file.getPath();

        activity.resultBitmap = null;

        activity.workingBitmap = AppUtils.decodeBitmap(activity, filePath);
        // Both fields refer to the same bitmap object, so an in-place change to one is seen
        // through the other.
        activity.originalBitmap = activity.workingBitmap;

        activity.mIvTarget.setImageBitmap(activity.originalBitmap);
    }

}
