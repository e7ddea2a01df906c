/*
 * Rx OnSubscribe that builds the long image when subscribed. call decodes up to eleven pages and
 * stacks them top to bottom. It draws them centered on one white ARGB_4444 bitmap, can stamp a
 * watermark at the top right, saves the result under a .jpg name and emits the absolute path. The
 * first loop only decodes pages and records heights and offsets; the second loop draws them. This
 * order is needed because the canvas height, totalHeight, must be known before the bitmap can be
 * created.
 */
package app.image.longimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;

import ads.interstitial.AdCall;

import app.image.filter.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.image.filter.ImageUtils;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.application.MyApplication;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

public final class LongImageBitmapTask implements rx.Observable.OnSubscribe {
    public final List images;
    public final boolean withWatermark;

    @Override
    public final void call(Object subscriber) {
        List images = this.images;
        boolean withWatermark = this.withWatermark;
        // Results go out through this subscriber: one onNext with the path, or onError if saving
        // throws.
        rx.Observer observer = (rx.Subscriber) subscriber;
        // Screen width minus 26dp. Wider images are passed to ImageUtils.scale; narrower ones are
        // centered.
        int maxWidth = AppUtils.getScreenWidth() - AppUtils.dp2px(26.0F);
        // Only pages that decode are added here, so indexes in beans can differ from indexes in
        // images.
        ArrayList beans = new ArrayList<>();
        // Starts at 0 and is advanced only by the drawing loop.
        int drawIndex = 0;
        int totalHeight = 0;
        // at most the first 11 images are stitched together
        for (int index = 0; index < images.size() && index <= 10; index++) {
            // Path order: a non-empty signature path wins. Otherwise the filter path is used. The
            // source path is used only when the filter path is null; an empty filter path is kept
            // as it is.
            String path = ((ProjectBean.ImageBean) images.get(index)).getSignaturePath();
            if (TextUtils.isEmpty(path)) {
                path = ((ProjectBean.ImageBean) images.get(index)).getFilterImagePath();
            }
            if (path == null) {
                path = ((ProjectBean.ImageBean) images.get(index)).getSourceImagePath();
            }
            if (path != null) {
                MyApplication application = MyApplication.instance;
                // Creates the shared ImageUtils lazily with double-checked locking, so only one
                // instance is made if threads race.
                if (ImageUtils.instance == null) {
                    synchronized (ImageUtils.class) {
                        if (ImageUtils.instance == null) {
                            ImageUtils.instance = new ImageUtils(application);
                        }
                    }
                }
                ImageUtils loader = ImageUtils.instance;
                File file = new File(path);
                // Decodes with the loader's target size and options. A null result skips the page,
                // and it adds no height.
                Bitmap bitmap = ImageUtils.decodeBitmap(loader.context, Uri.fromFile(file), loader.targetWidth, loader.targetHeight, loader.options);
                if (bitmap != null) {
                    if (bitmap.getWidth() > maxWidth) {
                        // The bean's height is read from the returned bitmap, so it reflects
                        // whatever size scale produced.
                        bitmap = ImageUtils.scale(bitmap, maxWidth, bitmap.getHeight());
                    }
                    BaseLongImageSharePresenterImpl.LongBitmapBean bean = new BaseLongImageSharePresenterImpl.LongBitmapBean();
                    bean.bitmap = bitmap;
                    bean.bitmapHeight = bitmap.getHeight();
                    // Each page's offset is the running total of the heights before it. Example:
                    // heights 800, 600 and 500 give offsets 0, 800 and 1400, and a total of 1900.
                    if (index - 1 < 0) {
                        bean.bitmapYOffset = 0.0F;
                    } else {
                        bean.bitmapYOffset = totalHeight;
                    }
                    beans.add(bean);
                    totalHeight += bitmap.getHeight();
                }
            }
        }
        // When images is empty or nothing decodes, totalHeight is 0. A height of 1 is used
        // instead, because createBitmap rejects a height of zero.
        int bitmapHeight = totalHeight <= 0 ? 1 : totalHeight;
        // Width is the smaller of maxWidth and the screen width. Example: a 1080 px screen where
        // 26dp is 78 px gives a 1002 px canvas.
        Bitmap longBitmap = Bitmap.createBitmap(maxWidth >= AppUtils.getScreenWidth() ? AppUtils.getScreenWidth() : maxWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(longBitmap);
        // The white fill shows beside pages narrower than the canvas.
        canvas.drawColor(AdCall.context.getResources().getColor(R.color.white));
        for (; drawIndex < beans.size() && drawIndex <= 10; drawIndex++) {
            BaseLongImageSharePresenterImpl.LongBitmapBean bean = (BaseLongImageSharePresenterImpl.LongBitmapBean) beans.get(drawIndex);
            // Centered with integer division. Example: a 1002 px canvas and an 800 px page give x
            // = 101.
            canvas.drawBitmap(bean.bitmap, (longBitmap.getWidth() - bean.bitmap.getWidth()) / 2, bean.bitmapYOffset, null);
            ImageUtils.writeBitmap(MyApplication.instance, bean.bitmap, 100, "PNG");
            // Each page is recycled right after it is drawn and written, so its bitmap can't be
            // used after this loop.
            bean.bitmap.recycle();
        }
        if (withWatermark) {
            Bitmap watermark = BitmapFactory.decodeResource(MyApplication.instance.getResources(),
                    R.drawable.icon_watermark_long_image_without_cancel);
            // The watermark's right edge sits 17dp from the canvas's right edge, and its top sits
            // 15dp below the canvas top.
            canvas.drawBitmap(watermark, longBitmap.getWidth() - watermark.getWidth() - AppUtils.dp2px(17.0F), AppUtils.dp2px(15.0F), null);
        }
        try {
            // The file name depends on the watermark. On IOException the error is printed and
            // passed to the observer.
            observer.onNext((withWatermark ? AppUtils.saveBitmap(longBitmap, AppUtils.getSaveDir(AdCall.context), AppUtils.getWatermarkFileName() + ".jpg")
                    : AppUtils.saveBitmap(longBitmap, AppUtils.getSaveDir(AdCall.context), AppUtils.getFileName() + ".jpg")).getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            observer.onError(e);
        }
    }

    public LongImageBitmapTask(List images, boolean withWatermark) {
        this.images = images;
        this.withWatermark = withWatermark;
    }
}
