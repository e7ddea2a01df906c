/*
 * Filters a list of project images one after another and saves each result as a JPEG. applyFilter
 * configures the ImageFilter for the image at currentIndex and starts one filter. The engine
 * reports back through onResult, which saves the bitmap, advances currentIndex and calls
 * applyFilter again until the list is done. After the last image it closes PhotoFilterActivity for
 * editing, adding pages or a new project. filterEngine, context, imageBeans, savedPaths and
 * callback must be set before the first applyFilter.
 */
package app.image.filter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.config.Config;
import app.ads2.AdUnitIds;
import pdf.scanner.pdf.reader.image.scan.activity.PdfProjectActivity;
import pdf.scanner.pdf.reader.image.scan.activity.PhotoFilterActivity;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

public class ImageFilterProcessor implements ImageFilter.ResultListener {

    public ImageFilter filterEngine;
    /**
     * Index into imageBeans of the image being filtered; applyFilter and onResult share it, and it
     * is only ever incremented.
     */
    public int currentIndex;
    public int filterCount;
    public List<ProjectBean.ImageBean> imageBeans;
    public Context context;
    /**
     * Must be a PhotoFilterActivity, since onResult casts it to one.
     */
    public ImageFilterProcessor.FilterCallback callback;
    /**
     * Collects the path of every saved file; for a two-sided card only the merged file is added.
     */
    public List<String> savedPaths;
    /**
     * Holds the first two-sided result until the second arrives for merging.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();

    public interface FilterCallback {
    }

    public final void applyFilter() {
        Bitmap sourceBitmap = AppUtils.loadBitmap(context, imageBeans.get(currentIndex).getCorpImagePath());

        int type = imageBeans.get(currentIndex).getFilterIndex();
        // State 0 disables the engine's parameter adjustments; brightness, contrast and sharpness
        // are copied either way.
        if (imageBeans.get(currentIndex).getOpenFilterParameterState() == 0) {
            filterEngine.enabled = false;
        } else {
            filterEngine.enabled = true;
        }
        filterEngine.brightness = imageBeans.get(currentIndex).getBrightness();
        filterEngine.contrast = imageBeans.get(currentIndex).getContrast();
        filterEngine.sharpness = imageBeans.get(currentIndex).getSharpen();
        // filterIndex picks one of seven filters, 0 to 6; any other value starts no filter.
        switch (type) {
            case 0:
                filterEngine.applyOriginal(sourceBitmap);
                break;
            case 1:
                filterEngine.sharpen(sourceBitmap);
                break;
            case 2:
                filterEngine.adjustLevels(sourceBitmap);
                break;
            case 3:
                filterEngine.toGrayscale(sourceBitmap);
                break;
            case 4:
                filterEngine.applyContrast(sourceBitmap);
                break;
            case 5:
                filterEngine.applyErodeEffect(sourceBitmap);
                break;
            case 6:
                filterEngine.applyWarm(sourceBitmap);
                break;
        }
    }

    @Override
    public void onResult(Bitmap bitmap) {
        try {
            Bitmap resultBitmap = null;
            // Output goes to the app's external files directory under Projects/FilterImage, which
            // is created when missing.
            File file = new File(context.getExternalFilesDir("Projects" + File.separator + "FilterImage").getPath());
            if (!file.exists()) {
                file.mkdirs();
            }
            if (imageBeans.get(currentIndex).isSingleSide()) {
                // resizeBitmap gets 85.7 by 54.0 for single-side cards and 90 by 120 for
                // passports; other images use 0 by 0.
                resultBitmap = AppUtils.resizeBitmap(bitmap, 85.7F, 54.0F);
                // Files are named with the prefix plus the index, so index 2 gives prefix +
                // "2.jpg". The source bitmap is recycled once saved.
                File file2 = AppUtils.saveBitmap(resultBitmap, file.getPath(), AppUtils.getFileNamePrefix() + currentIndex + ".jpg");
                savedPaths.add(file2.getPath());
                imageBeans.get(currentIndex).setFilterImagePath(file2.getPath());
                AppUtils.recycleBitmap(bitmap);
            } else if (imageBeans.get(currentIndex).isPassport()) {
                resultBitmap = AppUtils.resizeBitmap(bitmap, 90.0F, 120.0F);
                File file2 = AppUtils.saveBitmap(resultBitmap, file.getPath(), AppUtils.getFileNamePrefix() + currentIndex + ".jpg");
                savedPaths.add(file2.getPath());
                imageBeans.get(currentIndex).setFilterImagePath(file2.getPath());
                AppUtils.recycleBitmap(bitmap);
            } else if (imageBeans.get(currentIndex).isDoubleSide()) {
                // Two-sided cards save nothing until two results are buffered. The merged image is
                // saved under the second index and its path is set on beans 0 and 1, so the two
                // sides are expected at those positions.
                bitmaps.add(bitmap);
                if (bitmaps.size() == 2) {
                    resultBitmap = AppUtils.mergeBitmaps(bitmaps.get(0), bitmaps.get(1));
                    File file2 = AppUtils.saveBitmap(resultBitmap, file.getPath(), AppUtils.getFileNamePrefix() + currentIndex + ".jpg");
                    savedPaths.add(file2.getPath());
                    imageBeans.get(0).setFilterImagePath(file2.getPath());
                    imageBeans.get(1).setFilterImagePath(file2.getPath());
                    AppUtils.recycleBitmap(bitmaps.get(0));
                    AppUtils.recycleBitmap(bitmap);
                    bitmaps.clear();
                }
            } else {
                resultBitmap = AppUtils.resizeBitmap(bitmap, 0, 0);
                File file2 = AppUtils.saveBitmap(resultBitmap, file.getPath(), AppUtils.getFileNamePrefix() + currentIndex + ".jpg");
                savedPaths.add(file2.getPath());
                imageBeans.get(currentIndex).setFilterImagePath(file2.getPath());
                AppUtils.recycleBitmap(bitmap);
            }
        } catch (IOException e) {
            // A failed save is only logged: the index still advances and that bean gets no
            // filtered path.
            e.printStackTrace();
        }
        currentIndex++;
        if (callback != null) {
            imageBeans.size();
            Objects.requireNonNull((PhotoFilterActivity) callback);
        }
        // Example: with three beans, the third result makes currentIndex 3, which is not below
        // size 3, so the finishing branch runs.
        if (imageBeans.size() > currentIndex) {
            applyFilter();
        } else {
            if (callback != null) {
                List<ProjectBean.ImageBean> resultBeans = imageBeans;
                PhotoFilterActivity activity = (PhotoFilterActivity) callback;
                Objects.requireNonNull(activity);
                int adStatus = Config.status;
                activity.imageProcessor.dismiss();
                // Edit mode returns the filtered beans to the caller under "targetData" with
                // result code 37137, plus the card-type flags.
                if (activity.isEditMode) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("targetData", (ArrayList) resultBeans);
                    intent.putExtras(bundle);
                    intent.putExtra("singleSide", activity.isSingleSide);
                    intent.putExtra("doubleSide", activity.isDoubleSide);
                    intent.putExtra("passport", activity.isPassport);
                    activity.setResult(37137, intent);
                    activity.finish();
                } else if (activity.isAddPage) {
                    EventBus.getDefault().post(resultBeans);
                    EventBus.getDefault().post(AppUtils.createEvent("TakePhotoActivity", "close"));
                    EventBus.getDefault().post(AppUtils.createEvent("PhotoCropActivity", "close"));
                    EventBus.getDefault().post(AppUtils.createEvent("AlbumActivity", "close"));
                    activity.finish();
                } else {
                    // A new project opens PdfProjectActivity through the FILTER_DONE ad unit,
                    // finishing this activity after the launch, then posts the same close events.
                    Intent intent = new Intent(activity, PdfProjectActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelableArrayList("data", (ArrayList) resultBeans);
                    intent.putExtras(bundle);
                    intent.putExtra("singleSide", activity.isSingleSide);
                    intent.putExtra("doubleSide", activity.isDoubleSide);
                    intent.putExtra("passport", activity.isPassport);
                    ActivityNavigator.launchWithAd(activity, AdUnitIds.FILTER_DONE, intent, true);
                    EventBus.getDefault().post(AppUtils.createEvent("TakePhotoActivity", "close"));
                    EventBus.getDefault().post(AppUtils.createEvent("PhotoCropActivity", "close"));
                    EventBus.getDefault().post(AppUtils.createEvent("AlbumActivity", "close"));
                }
            }
        }
    }

}
