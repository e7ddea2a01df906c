/*
 * Applies one stored filter to an image's cropped bitmap and passes the result to a
 * FilterCallback. applyFilter loads the bitmap and copies the image's brightness, contrast,
 * sharpness and enable flag into a fresh ImageFilter that has this object as its listener. It then
 * calls the filter method chosen by filterIndex. ImageFilter reports through onResult, which
 * forwards to callback.
 */
package app.image.filter;

import android.content.Context;
import android.graphics.Bitmap;

import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean.ImageBean;

public class FilterApplier implements ImageFilter.ResultListener {

    public Context context;
    public FilterCallback callback;
    public ImageFilter filter;
    public ImageBean image;

    public void applyFilter(Context context, ImageBean image) {

        this.context = context;
        this.image = image;
        filter = new ImageFilter();
        filter.listener = this;
        Bitmap bitmap = AppUtils.loadBitmap(context, image.getCorpImagePath());
        int filterIndex = this.image.getFilterIndex();
        // State 0, the value ImageProcessor sets by default, disables the filter; any other value
        // enables it.
        if (this.image.getOpenFilterParameterState() == 0) {
            filter.enabled = false;
        }else{
            filter.enabled = true;
        }
        filter.brightness = this.image.getBrightness();
        filter.contrast = this.image.getContrast();
        filter.sharpness = this.image.getSharpen();
        // Indices 0 to 6 each call one filter method; any other index calls none.
        switch (filterIndex) {
            case 0:
                filter.applyOriginal(bitmap);
                break;
            case 1:
                filter.sharpen(bitmap);
                break;
            case 2:
                filter.adjustLevels(bitmap);
                break;
            case 3:
                filter.toGrayscale(bitmap);
                break;
            case 4:
                filter.applyContrast(bitmap);
                break;
            case 5:
                filter.applyErodeEffect(bitmap);
                break;
            case 6:
                filter.applyWarm(bitmap);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(Bitmap rawBitmap) {
        // A null callback drops the filtered bitmap.
        if (callback != null) {
            callback.onFiltered(rawBitmap);
        }
    }

    public interface FilterCallback {
        void onFiltered(Bitmap bitmap);
    }
}
