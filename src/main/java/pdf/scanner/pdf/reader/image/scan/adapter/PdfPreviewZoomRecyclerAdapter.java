/*
 * Binds every position to the same fixed drawable inside the page-item layout, so each row shows
 * an identical image whatever the data. The protected constructor hands null to the base adapter
 * as its context, and only subclasses or code in this package can create it.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewHolder;

public class PdfPreviewZoomRecyclerAdapter extends AbsBaseRecyclerViewAdapter {

    public void setPreviewImage(@NonNull AbsBaseRecyclerViewHolder holder) {
        ImageView imageView = (ImageView) holder.getView(R.id.iv_image);
        // No per-position data is read, so the position argument has no effect on what is drawn.
        imageView.setImageResource(R.drawable.icon_score_illustrator_bg);
    }

    @NonNull
    public AbsBaseRecyclerViewHolder createZoomHolder(@NonNull ViewGroup parent) {
        return inflateViewHolder(parent,R.layout.item_pdf_page_layout);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        setPreviewImage((AbsBaseRecyclerViewHolder) holder);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createZoomHolder(parent);
    }

    protected PdfPreviewZoomRecyclerAdapter() {
        super(null);
    }
}
