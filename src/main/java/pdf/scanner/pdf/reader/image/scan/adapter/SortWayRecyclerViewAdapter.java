/*
 * Lists sort options, each with an icon, a label and a check mark. Binding reads the SortWayBean
 * at the position. The checked option gets the highlight text colour, its checked-state icon and a
 * visible check mark; other options get the normal colour and icon, with the mark set to GONE.
 * Every position uses a single layout.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewHolder;
import pdf.scanner.pdf.reader.image.scan.bean.SortWayBean;

public class SortWayRecyclerViewAdapter extends AbsBaseRecyclerViewAdapter<SortWayBean, RecyclerView.ViewHolder> {

    public SortWayRecyclerViewAdapter(Context context) {
        super(context);
    }

    @NonNull
    public AbsBaseRecyclerViewHolder createSortWayHolder(@NonNull ViewGroup parent) {
        return inflateViewHolder(parent,R.layout.item_sort_way_layout);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        AbsBaseRecyclerViewHolder holder = (AbsBaseRecyclerViewHolder) viewHolder;
        ImageView ivSortWayIcon = (ImageView) holder.getView(R.id.iv_sort_way_icon);
        TextView tvSortWay = (TextView) holder.getView(R.id.tv_sort_way);
        ImageView ivChecked = (ImageView) holder.getView(R.id.iv_sort_way_checked);
        tvSortWay.setText(data.get(position).getSortWayText());
        // Both branches set all three views, so a recycled row never keeps another option's
        // highlight.
        if (data.get(position).isChecked()) {
            tvSortWay.setTextColor(context.getResources().getColor(R.color.checked_sort_way_text_color));
            ivSortWayIcon.setImageResource(data.get(position).getCheckedSortWayIconResource());
            ivChecked.setVisibility(View.VISIBLE);
        } else {
            tvSortWay.setTextColor(context.getResources().getColor(R.color.text_color));
            ivSortWayIcon.setImageResource(data.get(position).getSortWayIconResource());
            ivChecked.setVisibility(View.GONE);
        }
        // The position is kept on the item view so a click handler can tell which option was
        // chosen.
        holder.itemView.setTag(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createSortWayHolder(parent);
    }
}
