/*
 * Shifts each ViewPager2 page toward the centre in proportion to its position so that neighbouring
 * pages overlap into a carousel, and one shared stateless INSTANCE serves every pager.
 */
package app.listeners;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import java.util.List;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.activity.PhotoFilterActivity;

public final class CarouselPageTransformer implements ViewPager2.PageTransformer {
    public static final CarouselPageTransformer INSTANCE = new CarouselPageTransformer();

    @Override
    public final void transformPage(View view, float f) {
        List<Class> skipActivities = PhotoFilterActivity.skipActivities;
        View parent = (View) view.getParent().getParent();
        // The offset is 92dp (28 + 2 × 32) times the negated position, so position 1 moves by
        // −92dp and position −0.5 moves by +46dp.
        float dpToPxSystem = (AppUtils.dpToPxSystem(28.0f) + (AppUtils.dpToPxSystem(32.0f) * 2)) * (-f);
        ViewPager2 viewPager2 = (ViewPager2) parent;
        if (viewPager2.getOrientation() == 0) {
            // Right-to-left layouts flip the sign because the next page lies on the left.
            if (ViewCompat.getLayoutDirection(viewPager2) == 1) {
                view.setTranslationX(-dpToPxSystem);
                return;
            } else {
                view.setTranslationX(dpToPxSystem);
                return;
            }
        }
        view.setTranslationY(dpToPxSystem);
    }
}
