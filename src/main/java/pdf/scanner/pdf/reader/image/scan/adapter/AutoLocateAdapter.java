/*
 * Feeds a horizontal strip of text titles to AutoLocateHorizontalView and restyles a title when
 * that view reports it selected or deselected. Each bound row gets an AutoLocateClickListener
 * holding this adapter, its holder and its position. Selection arrives through onItemSelected,
 * which switches the title colour and the spot below it.
 */
package pdf.scanner.pdf.reader.image.scan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import pdf.scanner.pdf.reader.image.scan.R;
import app.ui.listeners.AutoLocateClickListener;
import pdf.scanner.pdf.reader.image.scan.views.AutoLocateHorizontalView;

public class AutoLocateAdapter extends RecyclerView.Adapter implements AutoLocateHorizontalView.ItemSelectListener {

    /**
     * Shown in the given order. getItemCount reads its size, so the list must not be null, and
     * changes to it need a notify call to show.
     */
    public List<String> titles;
    /**
     * Holds only the most recently inflated row view. Each onCreateViewHolder overwrites it, so
     * getCurrentView returns the last created item view, which need not be the selected one.
     */
    public View titleView;
    public OnTitleItemClickListener itemClickListener;

    public interface OnTitleItemClickListener {
        void onItemClick(View v, int postion);
    }

    public Context context;

    public AutoLocateAdapter(Context context, List<String> titles) {
        this.context = context;
        this.titles = titles;
    }

    @Override
    public void onItemSelected(boolean isSelected, int index, RecyclerView.ViewHolder holder, int color) {

        // The holder is cast to TitleViewHolder, so the view must pass back holders made by this
        // adapter. INVISIBLE rather than GONE keeps the spot's space, so the title does not shift
        // when selection changes.
        if (isSelected) {
            ((TitleViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.white));
            ((TitleViewHolder) holder).spot.setVisibility(View.VISIBLE);

        } else {
            ((TitleViewHolder) holder).title.setTextColor(context.getResources().getColor(R.color.white_trans40));
            ((TitleViewHolder) holder).spot.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public View getCurrentView() {
        return titleView;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTitleViewHolder(parent);
    }

    @NonNull
    public TitleViewHolder createTitleViewHolder(@NonNull ViewGroup parent) {
        // Inflating against parent with attachToRoot false gives the row its layout params while
        // leaving the attaching to RecyclerView.
        titleView = LayoutInflater.from(context).inflate(R.layout.item_title,parent,false);
        return new TitleViewHolder(titleView);
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        TitleViewHolder background = (TitleViewHolder) holder;
        background.title.setText(titles.get(position));

        // A new listener on each bind captures the current position, so a recycled holder never
        // keeps the index of an earlier row.
        background.itemView.setOnClickListener(new AutoLocateClickListener(this, background, position));

    }

    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView spot;

        /**
         * Both text views are looked up once here, so binds avoid repeated findViewById calls.
         */
        public TitleViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            spot = (TextView) itemView.findViewById(R.id.tv_spot);

        }
    }
}
