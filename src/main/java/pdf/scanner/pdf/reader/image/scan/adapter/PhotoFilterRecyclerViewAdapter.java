/*
 * Lists the available photo filters as thumbnail tiles with a name label and marks the selected
 * one. Binding reads the FilterBean at the position. A checked bean shows the edit icon, both mask
 * overlays and a solid blue label. Other beans hide those views with GONE and get a translucent
 * label background. Every position uses one layout.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewHolder;
import pdf.scanner.pdf.reader.image.scan.bean.FilterBean;

public class PhotoFilterRecyclerViewAdapter extends AbsBaseRecyclerViewAdapter<FilterBean, RecyclerView.ViewHolder> {

    public PhotoFilterRecyclerViewAdapter(Context context) {
        super(context);
    }

    public void bindFilterItem(@NonNull AbsBaseRecyclerViewHolder holder, int position) {
        // The position is kept on the item view so a click handler can look up the tapped filter.
        holder.itemView.setTag(position);
        FilterBean filterBean = data.get(position);
        TextView tvFilterName = (TextView) holder.getView(R.id.tv_filter_name);
        ImageView filterImage = (ImageView) holder.getView(R.id.iv_image);
        ImageView ivEdit = (ImageView) holder.getView(R.id.iv_edit);
        View mask = holder.getView(R.id.mask);
        View mask1 = holder.getView(R.id.checked_mask);
        tvFilterName.setText(filterBean.getFilterName());

        // Both branches set every toggled view, so a recycled tile never keeps the previous
        // filter's overlays.
        if (filterBean.isChecked()) {
            ivEdit.setVisibility(View.VISIBLE);
            mask.setVisibility(View.VISIBLE);
            mask1.setVisibility(View.VISIBLE);
            tvFilterName.setBackgroundColor(Color.parseColor("#4278FF"));
        } else {
            mask.setVisibility(View.GONE);
            ivEdit.setVisibility(View.GONE);
            mask1.setVisibility(View.GONE);
            tvFilterName.setBackgroundColor(Color.parseColor("#A6435190"));
        }

        // 滤镜名称下方图标（缩略图）
        filterImage.setImageResource(filterBean.getFilterImageResource());
    }

    @NonNull
    public AbsBaseRecyclerViewHolder createFilterHolder(@NonNull ViewGroup parent) {
        return inflateViewHolder(parent, R.layout.item_photo_filter_layout);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        bindFilterItem((AbsBaseRecyclerViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createFilterHolder(parent);
    }
}
