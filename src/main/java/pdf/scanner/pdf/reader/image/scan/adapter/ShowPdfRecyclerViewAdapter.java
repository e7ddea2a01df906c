/*
 * Shows a project's pages as numbered thumbnails, with an extra add-photo tile at the end for
 * ordinary projects. setData appends a blank bean of view type 1, and onCreateViewHolder uses the
 * add-photo layout for type 1 and the page layout otherwise. Binding fills only type-0 rows.
 * Projects whose first item is double-sided show just that item, and passport projects get no add
 * tile.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewHolder;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

public class ShowPdfRecyclerViewAdapter extends AbsBaseRecyclerViewAdapter<ProjectBean.ImageBean, RecyclerView.ViewHolder> {

    public ShowPdfRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List data) {
        if (data != null && data.size() > 0) {
            if (!((ProjectBean.ImageBean) data.get(0)).isDoubleSide() && !((ProjectBean.ImageBean)data.get(0)).isPassport()) {
                ProjectBean.ImageBean imageBean = new ProjectBean.ImageBean();
                imageBean.setViewType(1);
                data.add(imageBean);
            }
        }
        super.setData(data);
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the bean itself: 0 for pages and 1 for the appended add tile.
        return data.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        // For example, a double-sided first item gives a count of 1 even if more beans follow.
        if(data != null && data.size() > 0 && data.get(0).isDoubleSide())
            return 1;
        return super.getItemCount();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        AbsBaseRecyclerViewHolder holder = (AbsBaseRecyclerViewHolder) viewHolder;
        holder.itemView.setTag(position);
        ProjectBean.ImageBean imageBean = data.get(position);

        // Add-tile rows (type 1) are left exactly as inflated.
        if (imageBean.getViewType() == 0) {
            ImageView ivWatermark = (ImageView) holder.getView(R.id.iv_watermark);
            ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);

            if (!TextUtils.isEmpty(imageBean.getSignaturePath())) {
                Glide.with(context).asBitmap().load(new File(imageBean.getSignaturePath())).into(ivImage);
            } else {
                // With no signature and no filtered path, nothing is loaded and the recycled view
                // keeps whatever image it had.
                if (imageBean.getFilterImagePath() != null) {
                    Glide.with(context).asBitmap().load(new File(imageBean.getFilterImagePath())).into(ivImage);
                }
            }
            holder.setText(R.id.tv_page_number, String.valueOf(position + 1));
            // The watermark view is hidden on every bound page.
            ivWatermark.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return inflateViewHolder(parent, R.layout.item_add_photo_layout);
        } else {
            return inflateViewHolder(parent, R.layout.item_show_pdf_layout);
        }
    }

}
