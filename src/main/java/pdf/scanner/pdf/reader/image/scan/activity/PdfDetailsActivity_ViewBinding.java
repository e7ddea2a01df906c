/*
 * Connects PdfDetailsActivity's layout to its fields and its onViewClicked handler. The
 * constructor looks up each required view by id, fails if one is missing, and casts it into the
 * activity's page, counter and arrow fields. Seven views get debouncing listeners that pass the
 * tapped view to onViewClicked, which tells them apart by id. This binder keeps each of those
 * seven views so that unbind can remove their listeners later.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pdf.scanner.pdf.reader.image.scan.R;

public class PdfDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Each click target is kept here only so that unbind can reach it; the activity has its own
     * fields just for the two arrows.
     */
    public View nextPageView;
    public View lastPageView;
    public View backView;
    public View shareView;
    public View editView;
    public View saveView;
    public View signatureView;

    @UiThread
    public PdfDetailsActivity_ViewBinding(PdfDetailsActivity pdfDetailsActivity, View view) {
        // The pager and the page counter are fields only and get no listener.
        pdfDetailsActivity.mViewPager2 = (ViewPager2) Utils.castView(Utils.findRequiredView(view, R.id.viewPager2, "field 'mViewPager2'"), R.id.viewPager2, "field 'mViewPager2'", ViewPager2.class);
        pdfDetailsActivity.mTvPageNumber = (TextView) Utils.castView(Utils.findRequiredView(view, R.id.tv_page_number, "field 'mTvPageNumber'"), R.id.tv_page_number, "field 'mTvPageNumber'", TextView.class);
        // One lookup fills the arrow field and gets the listener, which is why the description
        // names both the field and the method.
        View nextPage = Utils.findRequiredView(view, R.id.iv_project_detail_next_page, "field 'ivProjectDetailNextPage' and method 'onViewClicked'");
        pdfDetailsActivity.ivProjectDetailNextPage = (ImageView) Utils.castView(nextPage, R.id.iv_project_detail_next_page, "field 'ivProjectDetailNextPage'", ImageView.class);
        this.nextPageView = nextPage;
        // Butterknife's debouncing listener ignores a repeat tap that comes before the previous
        // one has been handled, so one tap moves one page.
        nextPage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                pdfDetailsActivity.onViewClicked(view);
            }
        });
        View lastPage = Utils.findRequiredView(view, R.id.iv_project_detail_last_page, "field 'ivProjectDetailLastPage' and method 'onViewClicked'");
        pdfDetailsActivity.ivProjectDetailLastPage = (ImageView) Utils.castView(lastPage, R.id.iv_project_detail_last_page, "field 'ivProjectDetailLastPage'", ImageView.class);
        this.lastPageView = lastPage;
        lastPage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                pdfDetailsActivity.onViewClicked(view);
            }
        });
        (backView = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                pdfDetailsActivity.onViewClicked(view);
            }
        });
        (shareView = Utils.findRequiredView(view, R.id.tv_share, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                pdfDetailsActivity.onViewClicked(view);
            }
        });
        (editView = Utils.findRequiredView(view, R.id.tv_edit, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                pdfDetailsActivity.onViewClicked(view);
            }
        });
        (saveView = Utils.findRequiredView(view, R.id.tv_save, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                pdfDetailsActivity.onViewClicked(view);
            }
        });
        (signatureView = Utils.findRequiredView(view, R.id.tv_signature, "method 'onViewClicked'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                pdfDetailsActivity.onViewClicked(view);
            }
        });
    }

    /**
     * Detaches the click listeners installed by the constructor (Unbinder requires this method).
     */
    @Override
    public void unbind() {
        // Only the listeners are removed; the activity's view fields stay set, so a later tap does
        // nothing but the views can still be read.
        if (nextPageView != null) nextPageView.setOnClickListener(null);
        if (lastPageView != null) lastPageView.setOnClickListener(null);
        if (backView != null) backView.setOnClickListener(null);
        if (shareView != null) shareView.setOnClickListener(null);
        if (editView != null) editView.setOnClickListener(null);
        if (saveView != null) saveView.setOnClickListener(null);
        if (signatureView != null) signatureView.setOnClickListener(null);
    }
}
