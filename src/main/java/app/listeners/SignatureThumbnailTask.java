package app.listeners;

import android.graphics.Bitmap;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.activity.AddSignatureActivity;

/**
 * Turns the signature in the paint view into a file of the chosen output format and returns its
 * path, or null.
 */
public class SignatureThumbnailTask implements o.j.d_2 {
    public final AddSignatureActivity activity;

    public SignatureThumbnailTask(AddSignatureActivity addSignatureActivity) {
        this.activity = addSignatureActivity;
    }

    @Override
    public Object a(Object obj) {
        String str = (String) obj;
        String result = null;
        try {
            Bitmap bitmap = this.activity.mPaintView.getBitmap(this.activity.isSaveRequested);
            // For JPG, pen colour 0 is replaced by -1 (opaque white as an ARGB int) so the
            // recolour step runs; the change stays on the activity for later saves.
            if ("JPG".equals(this.activity.outputFormat) && this.activity.penColor == 0) {
                this.activity.penColor = -1;
            }
            int i = this.activity.penColor;

            if (i != 0) {
                bitmap = d.a.a.p.d_2.e(bitmap, i);
            }
            if (bitmap != null) {
                Bitmap scaledBitmap = d.a.a.p.d_2.l(bitmap, b.i.a.k_2.D(this.activity, 200.0f),
                        b.i.a.k_2.D(this.activity, 100.0f));
                // Each bitmap is recycled once it is no longer needed and must not be used after
                // this.
                AppUtils.recycleBitmap(bitmap);
                String path = d.a.a.p.d_2.h(this.activity, scaledBitmap, 100, this.activity.outputFormat);
                AppUtils.recycleBitmap(scaledBitmap);
                result = path;
            }
        } catch (Exception e) {
            // any failure leaves the result null
        }
        return result;
    }
}
