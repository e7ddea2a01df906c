/*
 * Keeps PhotoFilterActivity in step with the pager: selecting a page updates currentIndex and the
 * page label, then reloads the filter selection, filter, adjustments and preview, while the scroll
 * callbacks only pass through.
 */
package app.listeners;

import androidx.viewpager2.widget.ViewPager2;

import pdf.scanner.pdf.reader.image.scan.activity.PhotoFilterActivity;

public class PhotoFilterPageListener extends ViewPager2.OnPageChangeCallback {

    public final PhotoFilterActivity activity;

    public PhotoFilterPageListener(PhotoFilterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        activity.currentIndex = position;
        // The label is 1-based over imageBeans, so position 2 of 5 pages shows 3/5; currentIndex
        // is assigned first because the text is built from it.
        activity.mTvPageNumber.setText((activity.currentIndex + 1) + "/" + activity.imageBeans.size());

        activity.syncFilterSelection();
        activity.loadCurrentFilter();
        activity.loadAdjustments();
        activity.loadPreviewBitmap();
    }
}
