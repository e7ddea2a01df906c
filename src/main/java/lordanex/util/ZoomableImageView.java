package lordanex.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomableImageView extends AppCompatImageView {
    public void setMaxZoom(float x) {
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);

        /*
        Fit according to the smaller scale.
        We want to fit the view, so scale the axis that requires less scaling.
         */
        float scaleX = viewWidth / imageWidth;
        float scaleY = viewHeight / imageHeight;
        // Whichever axis needs less scaling wins. A 1080x1920 view with a 2160x2160 image gives
        // scaleX 0.5 and scaleY about 0.89, so the scale is 0.5.
        float scale = Math.min(scaleX, scaleY);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // These must be set before measuring. While they are still 0, the float divisions above
        // give Infinity or NaN rather than throwing.
        imageWidth = bm != null ? bm.getWidth() : 0;
        imageHeight = bm != null ? bm.getHeight() : 0;
    }

    //Width of the view.
    public float viewWidth;
    //Height of the view.
    public float viewHeight;
    //Height of image that is loaded to imageview.
    public float imageHeight;
    //Width of image that is loaded to imageview.
    public float imageWidth;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
