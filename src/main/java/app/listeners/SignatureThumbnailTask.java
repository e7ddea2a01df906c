/*
 * Renders the signature as a small image file for an rx map step and returns its path, or null
 * when there is no bitmap or any step throws. The incoming string is not used. The bitmap gets an
 * optional background, is scaled to 200 by 100 dp, and is saved at quality 100 in the activity's
 * output format, with each intermediate bitmap recycled after use.
 */
package app.listeners;

import android.graphics.Bitmap;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.activity.AddSignatureActivity;

public class SignatureThumbnailTask implements rx.functions.Func1 {
    public final AddSignatureActivity activity;

    public SignatureThumbnailTask(AddSignatureActivity addSignatureActivity) {
        this.activity = addSignatureActivity;
    }

    @Override
    public Object call(Object obj) {
        String str = (String) obj;
        String result = null;
        try {
            Bitmap bitmap = this.activity.mPaintView.getBitmap(this.activity.isSaveRequested);
            // JPG stores no transparency, so a color of 0 (transparent) is replaced by -1, opaque
            // white; the change is written back to the activity and stays for later saves.
            if ("JPG".equals(this.activity.outputFormat) && this.activity.penColor == 0) {
                this.activity.penColor = -1;
            }
            int i = this.activity.penColor;

            // A value of 0 skips drawing a background, so formats other than JPG keep a
            // transparent background.
            if (i != 0) {
                bitmap = android.king.signature.util.BitmapUtil.drawBgToBitmap(bitmap, i);
            }
            if (bitmap != null) {
                Bitmap scaledBitmap = android.king.signature.util.BitmapUtil.zoomImage(bitmap, app.image.filter.AppUtils.dpToPx(this.activity, 200.0f),
                        app.image.filter.AppUtils.dpToPx(this.activity, 100.0f));
                AppUtils.recycleBitmap(bitmap);
                String path = android.king.signature.util.BitmapUtil.saveImage(this.activity, scaledBitmap, 100, this.activity.outputFormat);
                AppUtils.recycleBitmap(scaledBitmap);
                result = path;
            }
        } catch (Exception e) {
            // any failure leaves the result null
        }
        return result;
    }
}
