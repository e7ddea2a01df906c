/*
 * Shows a set of folder colour swatches, each from a FolderBean. The bean's resource becomes the
 * swatch icon, and its checked flag shows or hides a check mark. The row position is stored as the
 * item view's tag for click handling.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewHolder;
import pdf.scanner.pdf.reader.image.scan.bean.FolderBean;

public class FolderColorRecyclerViewAdapter extends AbsBaseRecyclerViewAdapter<FolderBean, RecyclerView.ViewHolder> {

    public FolderColorRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createColorViewHolder(parent);
    }

    @NonNull
    public AbsBaseRecyclerViewHolder createColorViewHolder(@NonNull ViewGroup parent) {
        return inflateViewHolder(parent, R.layout.item_folder_color_layout);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AbsBaseRecyclerViewHolder baseRecyclerViewHolder = (AbsBaseRecyclerViewHolder) holder;
        ImageView mColorIcon = (ImageView) baseRecyclerViewHolder.getView(R.id.iv_folder_color_icon);
        ImageView mCheckIcon = (ImageView) baseRecyclerViewHolder.getView(R.id.iv_check);
        // The icon comes from the bean's folder colour resource, set again on every bind since
        // holders are reused.
        mColorIcon.setImageResource(data.get(position).getFolderColorResource());
        // The adapter shows each bean's flag as stored, so it does not limit how many swatches
        // appear checked. GONE clears a check left on a recycled holder.
        if (data.get(position).isChecked()) {
            mCheckIcon.setVisibility(View.VISIBLE);
        } else {
            mCheckIcon.setVisibility(View.GONE);
        }
        // The tag is reset on each bind so a recycled holder reports the position it now shows.
        baseRecyclerViewHolder.itemView.setTag(position);
    }
}
