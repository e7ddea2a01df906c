/*
 * Runs a batch of images one at a time through scaling, perspective cropping and saving, reporting
 * to a ProcessCallback. start resets index and wires a CropImageTask back to this object.
 * processCurrent picks four corners for images[index] and hands the scaled bitmap to the cropper.
 * onFinish saves the crop, fills in default adjustment values, advances index and calls
 * processCurrent again until the list is exhausted. With binarize set, ThresholdMapper and
 * SavePngSubscriber take over saving and advancing, reading and writing index, images, listener
 * and autoEnhance directly. The next image starts only after the previous crop is handled.
 */
package app.image.filter;

import static app.image.filter.AppUtils.dpToPxUnchecked;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.image.filter.AppUtils;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean.ImageBean;
import rx.schedulers.Schedulers;

public class ImageProcessor implements CropImageTask.CropCallback {

    public Context context;
    public List<ImageBean> images;
    public int width, height;
    public int index;
    public CropImageTask cropper;
    public Bitmap scaledBitmap;
    public ProcessCallback listener;
    /**
     * Must be set before start; when true, onFinish sends each crop down the PNG path instead of
     * saving a JPG.
     */
    public boolean binarize;
    /**
     * When true, neither onFinish nor SavePngSubscriber touches the image's filter and adjustment
     * values.
     */
    public boolean autoEnhance;
    public boolean detectOutline;

    /**
     * 开始预处理
     *
     * @param context
     * @param images
     * @param screenWidth
     * @param screenHeight
     * @param autoEnhance
     */
    public void start(Context context, List<ImageBean> images, int screenWidth, int screenHeight, boolean autoEnhance, boolean detectOutline) {
        this.index = 0;
        this.autoEnhance = autoEnhance;
        this.context = context;
        this.images = images;
        this.width = screenWidth;
        this.height = screenHeight;
        this.detectOutline = detectOutline;
        cropper = new CropImageTask();
        cropper.callback = this;
        processCurrent();
    }

    /**
     * 生成或获取已经缩放了的图片
     *
     * @param context
     * @param bitmap
     * @return
     */
    public final Bitmap scaleBitmap(Context context, Bitmap bitmap, int rotation) {
        // The fit box is the screen minus 7 dp on every side. Example with 21 px margins on a
        // 1080×1920 screen: the box is 1038×1878, and a 2000×4000 bitmap becomes 939×1878 because
        // its fitted width stays inside 1038.
        int screenWidth = width - dpToPxUnchecked(context, 7) * 2;
        int screenHeight = height - dpToPxUnchecked(context, 7) * 2;
        Bitmap newBitmap = AppUtils.rotateBitmap(bitmap, rotation);
        int bitmapWidth = newBitmap.getWidth();
        int bitmapHeight = newBitmap.getHeight();
        try {
            // Portrait or square bitmaps are fitted to the box height and landscape ones to the
            // box width; if the other side then overflows, both sides shrink by the same ratio.
            if (bitmapWidth <= bitmapHeight) {
                int nWidth = (int) (bitmapWidth * 1.0f / bitmapHeight * screenHeight);
                if (nWidth > screenWidth) {
                    float ratio = screenWidth * 1.0f / nWidth;
                    nWidth = (int) (nWidth * ratio);
                    screenHeight = (int) (screenHeight * ratio);
                }
                newBitmap = Bitmap.createScaledBitmap(newBitmap, nWidth, screenHeight, true);
            } else {
                int nHeight = (int) (bitmapHeight * 1.0f / bitmapWidth * screenWidth);
                if (nHeight > screenHeight) {
                    float ratio = screenHeight * 1.0f / nHeight;
                    nHeight = (int) (nHeight * ratio);
                    screenWidth = (int) (screenWidth * ratio);
                }
                newBitmap = Bitmap.createScaledBitmap(newBitmap, screenWidth, nHeight, true);
            }
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the input bitmap comes back as given, without the rotation
            // applied.
            return bitmap;
        }
        return newBitmap;
    }

    public void processCurrent() {
        Bitmap orgBitmap = AppUtils.loadBitmap(context, images.get(index).getSourceImagePath());
        // A bitmap that fails to load ends the batch silently: the cropper is not called, so
        // onFinish, onProgress and onAllDone never run.
        if (orgBitmap == null) {
            return;
        }
        List<PointF> points = images.get(index).getOutlinePoint();
        // Stored outline points are shifted by the same 7 dp margin that scaleBitmap trims. This
        // branch is the only one that applies the image's rotation.
        if (points != null && points.size() > 0) {// 已经手动矫正过
            List<PointF> lastPoints = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                PointF pointF = points.get(i);
                float x = pointF.x - dpToPxUnchecked(context, 7);
                float y = pointF.y - dpToPxUnchecked(context, 7);
                PointF newPointF = new PointF(x, y);
                lastPoints.add(newPointF);
            }
            Bitmap scaledBitmap = scaleBitmap(context, orgBitmap, images.get(index).getRotateDegree());
            cropper.perspectiveCrop(scaledBitmap, lastPoints);
        } else {
            // Kept in the field because the detector callbacks below read it after detection
            // completes.
            scaledBitmap = scaleBitmap(context, orgBitmap, 0);
            if (detectOutline) {
                // Detected corners arrive as OpenCV Points and are converted to PointF without
                // shifting. On error the whole scaled bitmap is cropped, so the batch still
                // advances.
                PageDetector pageDetector = new PageDetector(new rx.Subscriber() {
                    @Override
                    public void onNext(Object result) {
                        List layoutPoints = (List) result;
                        List<PointF> lastPoints = new ArrayList<>();
                        for (int i = 0; i < layoutPoints.size(); i++) {
                            float x = (float) ((org.opencv.core.Point) layoutPoints.get(i)).x;
                            float y = (float) ((org.opencv.core.Point) layoutPoints.get(i)).y;
                            PointF newPointF = new PointF(x, y);
                            lastPoints.add(newPointF);
                        }
                        cropper.perspectiveCrop(scaledBitmap, lastPoints);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        List<PointF> lastPoints = new ArrayList<>();
                        lastPoints.add(new PointF(0, 0));
                        lastPoints.add(new PointF(scaledBitmap.getWidth(), 0));
                        lastPoints.add(new PointF(0, scaledBitmap.getHeight()));
                        lastPoints.add(new PointF(scaledBitmap.getWidth(), scaledBitmap.getHeight()));
                        cropper.perspectiveCrop(scaledBitmap, lastPoints);
                    }
                });
                // Detection receives the full-size bitmap plus the scaled size, and its points are
                // used directly against scaledBitmap.
                pageDetector.detect(orgBitmap, scaledBitmap.getWidth(), scaledBitmap.getHeight());
            } else {
                // With detection off, the four bitmap corners are used; for a w×h bitmap the crop
                // is w×h below API 24 and larger on newer APIs.
                List<PointF> lastPoints = new ArrayList<>();
                lastPoints.add(new PointF(0, 0));
                lastPoints.add(new PointF(scaledBitmap.getWidth(), 0));
                lastPoints.add(new PointF(0, scaledBitmap.getHeight()));
                lastPoints.add(new PointF(scaledBitmap.getWidth(), scaledBitmap.getHeight()));
                cropper.perspectiveCrop(scaledBitmap, lastPoints);
            }
        }
    }

    @Override
    public void onFinish(Bitmap bitmap) {
        try {
            File dir = new File(context.getExternalFilesDir("Projects/CropImage").getPath());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // This branch returns at once. SavePngSubscriber later does the saving, defaults and
            // index advance that the rest of this method does for JPGs.
            if (binarize) {
                rx.Observable.just(bitmap).map(new ThresholdMapper(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new SavePngSubscriber(this, dir));
                long time = System.currentTimeMillis();
                return;
            }

            String savePath = dir.getPath();
            String saveName = AppUtils.uniqueName() + index + ".jpg";
            File file = AppUtils.saveJpg(bitmap, savePath, saveName);
            images.get(index).setCorpImagePath(file.getPath());

            if (!autoEnhance) {
                // The default filter comes from preferences; a VIP filter falls back to index 0
                // once the stored VIP count is 0 or below.
                int defaultFilterIndex = AppUtils.getPrefInt(context, "save_default_filter", 0);
                int vipFilterCount = AppUtils.getPrefInt(context, "save_vip_filter_count", 3);
                if (vipFilterCount <= 0 && AppUtils.isVipFilter(defaultFilterIndex)) {
                    defaultFilterIndex = 0;
                }
                images.get(index).setFilterIndex(defaultFilterIndex);

                Mat mat = new Mat(bitmap.getHeight(), bitmap.getWidth(), org.opencv.core.CvType.CV_8UC4);
                Utils.bitmapToMat(bitmap, mat);
                // Channel 0 of the RGBA mat is red, so brightness is the mean red value, from 0 to
                // 255.
                double[] d = Core.mean(mat).val;
                int brightness = (int) d[0];
                mat.release();

                images.get(index).setContrast(50);
                images.get(index).setBrightness(brightness);
                images.get(index).setSharpen(100);
                // State 0 makes FilterApplier run with its filter disabled.
                images.get(index).setOpenFilterParameterState(0);
            }
            index++;
            if (listener != null) {

                // Progress is the share of images finished: after the first of three it is
                // (int)(1/3×100) = 33, and after the last it is 100.
                int progress = (int) (1.0f * index / 1 / images.size() * 100);
                listener.onProgress(progress);
            }
            // processCurrent starts the next crop, whose onFinish comes back here, so images are
            // handled strictly in sequence.
            if (images.size() > index) {
                processCurrent();
            } else {
                if (listener != null) {
                    listener.onAllDone(images);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * onProgress fires after each saved image with a value from 0 to 100. onAllDone fires at the
     * end with the same list, whose beans were updated in place.
     */
    public interface ProcessCallback {
        void onAllDone(List<ImageBean> images);

        void onProgress(int progress);
    }
}
