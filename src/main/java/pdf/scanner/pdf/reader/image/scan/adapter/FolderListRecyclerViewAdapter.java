/*
 * Lists folders and PDF files with the move_activity layouts. Type 2 rows show a PDF's first-page
 * thumbnail, name and creation time. Any other type shows a folder's name and an icon from
 * AppUtils.getFolderIcon. setData keeps the list in the order given, only updating itemCount and
 * the empty view before a full refresh.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.List;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewHolder;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import app.image.filter.AppUtils;

public class FolderListRecyclerViewAdapter extends AbsBaseRecyclerViewAdapter<FileBean, RecyclerView.ViewHolder> {

    public FolderListRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List listData) {
        // The list is used as supplied, with no sorting, so rows appear in the caller's order.
        this.data = listData;

        // An empty list shows emptyView and any other size hides it. Nothing happens to the empty
        // view when none is attached.
        itemCount = listData.size();
        if (itemCount == 0) {
            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the FileBean itself, so layout choice and binding branch always
        // agree for a row.
        return data.get(position).getViewType();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only type 2 gets the PDF layout. Every other value falls through to the folder layout.
        if (viewType == 2) {
            return createPdfFileViewHolder(parent);
        } else {

            return createFolderViewHolder(parent);
        }
    }


    @NonNull
    private AbsBaseRecyclerViewHolder createFolderViewHolder(@NonNull ViewGroup parent) {
        return inflateViewHolder(parent, R.layout.item_folder_layout_move_activity);

    }

    @NonNull
    private AbsBaseRecyclerViewHolder createPdfFileViewHolder(@NonNull ViewGroup parent) {
        return inflateViewHolder(parent, R.layout.item_pdf_file_layout_move_activity);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        AbsBaseRecyclerViewHolder baseRecyclerViewHolder = (AbsBaseRecyclerViewHolder) holder;
        baseRecyclerViewHolder.itemView.setTag(position);
        FileBean fileBean = (FileBean) data.get(position);

        // Folder rows show only the name and the icon chosen from the folder type.
        if (fileBean.getViewType() != 2){ //文件夹
            baseRecyclerViewHolder.setText(R.id.tv_folder_name, fileBean.getName());
            ImageView iv_folder_icon = (ImageView) baseRecyclerViewHolder.getView(R.id.iv_folder_icon);
            iv_folder_icon.setImageResource(AppUtils.getFolderIcon(fileBean.getFolderType())); //文件夹图片

        }else {
            ImageView mFirstImageView = (ImageView) baseRecyclerViewHolder.getView(R.id.iv_first_image);
            baseRecyclerViewHolder.setText(R.id.tv_file_name, fileBean.getName());
            String pdfFirstImagePath = fileBean.getPdfFirstImagePath();
            // When there is no path, clearing the view cancels any pending load and removes a
            // thumbnail left by a recycled holder.
            if (pdfFirstImagePath != null) {
                com.bumptech.glide.Glide.with(context)
                        .asBitmap()
                        .load(new File(pdfFirstImagePath)) //图片地址
                        .into(mFirstImageView);
            } else {
                com.bumptech.glide.Glide.with(context).clear(mFirstImageView);
            }

            TextView tv_create_time = (TextView) baseRecyclerViewHolder.getView(R.id.tv_create_time);
            tv_create_time.setText(fileBean.getCreateTime());
        }
    }

}
