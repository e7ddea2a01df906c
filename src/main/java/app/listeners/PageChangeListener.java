/*
 * Keeps PdfDetailsActivity's current page index and page counter in step with the ViewPager2. Only
 * page selection does any work; the two scroll callbacks simply defer to the base class.
 */
package app.listeners;

import androidx.viewpager2.widget.ViewPager2;

import pdf.scanner.pdf.reader.image.scan.activity.PdfDetailsActivity;

public class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final PdfDetailsActivity activity;

    public PageChangeListener(PdfDetailsActivity activity) {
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

    /**
     * Position is zero-based, so position 2 of 5 images shows "3/5". The counter is left unchanged
     * when the first image is double-sided, and a non-null imageList must hold at least one item
     * here.
     */
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        activity.currentPage = position;
        if (activity.imageList != null && !activity.imageList.get(0).isDoubleSide()) {
            activity.mTvPageNumber.setText((position + 1) + "/" + activity.imageList.size());
        }
    }
}
