/*
 * Shows each page image of a project in a zoomable PhotoView inside a pager-style RecyclerView.
 * Binding loads the bitmap synchronously through AppUtils.loadBitmap. It uses the signature image
 * when a signature path is set, and the filtered image otherwise. If the first item is marked
 * double-sided, the adapter reports a single item, so only that first page can be shown.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

import app.image.filter.AppUtils;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewHolder;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

public class PdfDetailsViewPagerAdapter extends AbsBaseRecyclerViewAdapter<ProjectBean.ImageBean, RecyclerView.ViewHolder> {

    public PdfDetailsViewPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Only the first item's flag is checked. For example, three items whose first is
        // double-sided give a count of 1, while null or empty data falls through to the base
        // count.
        if (data != null && data.size() > 0 && data.get(0).isDoubleSide())
            return 1;
        return super.getItemCount();
    }

    public void bindPreviewItem(@NonNull AbsBaseRecyclerViewHolder holder, int position) {
        // The adapter position is kept on the item view so code that only has the view can find
        // which page it belongs to.
        holder.itemView.setTag(position);
        PhotoView photoView = (PhotoView) holder.getView(R.id.iv_image);
        // The minimum scale is lowered to 0.9 before the animated setScale(0.9) below. The page
        // therefore opens slightly zoomed out, at the smallest scale the user can pinch to.
        photoView.setMinimumScale(0.9f);
        ProjectBean.ImageBean imageBean = data.get(position);
        Bitmap bitmap;
        // A saved signature image takes precedence over the filtered image.
        if (!TextUtils.isEmpty(imageBean.getSignaturePath())) {
            bitmap = AppUtils.loadBitmap(context, imageBean.getSignaturePath());
        } else {
            bitmap = AppUtils.loadBitmap(context, imageBean.getFilterImagePath());
        }
        photoView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
        photoView.setImageBitmap(bitmap);
        photoView.setScale(0.9F, true);
    }

    @NonNull
    public AbsBaseRecyclerViewHolder createPreviewHolder(@NonNull ViewGroup parent) {
        return inflateViewHolder(parent, R.layout.item_pdf_details_view_pager_layout);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        bindPreviewItem((AbsBaseRecyclerViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createPreviewHolder(parent);
    }
}
