// Replaces com.lxj.easyadapter.MultiItemTypeAdapter of the EasyAdapter library (not served here):
// a RecyclerView adapter over a list whose rows are inflated and bound by item delegates (one per
// view type, app.easyadapter.ItemDelegate); a row tap goes through app.easyadapter.ItemClickWrapper.
package com.lxj.easyadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.easyadapter.ItemClickWrapper;
import app.easyadapter.ItemDelegate;

public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        /** position excludes header rows. */
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    private final List<T> data;
    /** One delegate per view type, added by subclasses. */
    protected final List<ItemDelegate<T>> delegates = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MultiItemTypeAdapter(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
    }

    /** This adapter has no header rows. */
    public int getHeadersCount() {
        return 0;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        T item = data.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemDelegate for the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(delegates.get(viewType).getLayoutId(), parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        itemView.setOnClickListener(new ItemClickWrapper(this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        delegates.get(holder.getItemViewType()).convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
