/*
 * Shows a single bitmap in a fragment after rotating it and scaling it to fit a maximum width and
 * height. The values come in through the four-argument constructor and are read in onViewCreated.
 * That method rotates the bitmap with AppUtils.rotateBitmap, fits the result inside the bounds
 * while keeping its aspect ratio, and loads it into iv_image_test through Glide without disk
 * caching.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import app.image.filter.AppUtils;

import pdf.scanner.pdf.reader.image.scan.R;

public class ViewPagerGuideFragment extends Fragment {

    public Bitmap bitmap;
    public int maxWidth;
    public int maxHeight;
    public int rotationDegrees;
    public ImageView imageView;

    // Used by the system when it recreates the fragment; the bitmap is not restored then.
    public ViewPagerGuideFragment() {
    }

    /**
     * maxWidth and maxHeight must be positive for scaling to succeed. rotationDegrees is passed as
     * given to AppUtils.rotateBitmap.
     */
    public ViewPagerGuideFragment(Bitmap bitmap, int maxWidth, int maxHeight, int rotationDegrees) {
        this.bitmap = bitmap;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.rotationDegrees = rotationDegrees;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with the fragment's own getLayoutInflater rather than the inflater argument,
        // without attaching to the container.
        return getLayoutInflater().inflate(R.layout.fragment_test, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        imageView = view.findViewById(R.id.iv_image_test);
        // Placeholders only; both are overwritten before use whenever the rotated bitmap is
        // non-null.
        int desireHeight = 1;
        int desireWidth = 1;
        Bitmap bitmapUpdate = bitmap;
        // If rotation returns null, no scaling runs and the unrotated bitmap goes to Glide as is.
        Bitmap bitmapRotate = AppUtils.rotateBitmap(bitmapUpdate, rotationDegrees);
        if (bitmapRotate != null) {
            int width = bitmapRotate.getWidth();
            int height = bitmapRotate.getHeight();
            // Tall or square images fill maxHeight first, then both sides shrink if the width
            // overflows. For example, 1000x1000 with bounds 720x1280 gives a width of 1280, so ws
            // is 720/1280 = 0.5625 and the result is 720x720.
            if (width <= height) {
                desireHeight = maxHeight;
                // The int casts truncate, so a very narrow image can end up with a width of zero.
                desireWidth = (int) (width / 1.0f / height * desireHeight);
                if (desireWidth > maxWidth) {
                    float ws = maxWidth / 1f / desireWidth;
                    desireWidth = (int) (desireWidth * ws);
                    desireHeight = (int) (desireHeight * ws);
                }
                // createScaledBitmap throws IllegalArgumentException when a target side is zero or
                // less, for example from zero bounds or truncation. The catch then leaves
                // bitmapUpdate as the unrotated input.
                try {
                    bitmapUpdate = Bitmap.createScaledBitmap(bitmapRotate, desireWidth, desireHeight, true);
                } catch (IllegalArgumentException e) {
                    // keep the original bitmap
                }
            } else {
                // Wide images fill maxWidth first. For example, 2000x1000 with bounds 720x1280
                // gives 720x360, which fits, so no further shrink happens.
                desireWidth = maxWidth;
                desireHeight = (int) (height / 1.0f / width * desireWidth);
                if (desireHeight > maxHeight) {
                    float ws = maxHeight / 1f / desireHeight;
                    desireWidth = (int) (desireWidth * ws);
                    desireHeight = (int) (desireHeight * ws);
                }
                try {
                    bitmapUpdate = Bitmap.createScaledBitmap(bitmapRotate, desireWidth, desireHeight, true);
                } catch (IllegalArgumentException e) {
                    // keep the original bitmap
                }
            }
        }
        // Glide loads the in-memory bitmap with disk caching turned off, so the scaled copy is
        // never written to Glide's disk cache.
        Glide
                .with(this)
                .asBitmap()
                .load(bitmapUpdate)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .into(imageView);
    }
}
