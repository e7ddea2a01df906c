/*
 * Generic RecyclerView adapter base that holds a list of items, click and long-click listeners, a
 * connectivity flag and an optional empty view. setData swaps the list, records its size and shows
 * or hides the empty view before notifying the RecyclerView. inflateViewHolder builds
 * AbsBaseRecyclerViewHolder instances wired back to this adapter, so their clicks reach
 * itemClickListener.
 */
package pdf.scanner.pdf.reader.image.scan.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.image.filter.AppUtils;

public abstract class AbsBaseRecyclerViewAdapter<D, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> implements AbsBaseRecyclerViewHolder.ViewHolderAdapter, AbsBaseRecyclerViewHolder.ViewHolderListener {

    /**
     * Refreshed by updateNetworkState, which the constructor calls once, so it reflects
     * connectivity at construction time until it is called again.
     */
    public boolean connected=false;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public Context context;

    public List<D>data;

    public ItemClickListener itemClickListener;

    public ItemLongClickListener itemLongClickListener;

    /**
     * Size recorded by setData, while getItemCount reads data.size() directly.
     */
    public int itemCount;

    public View emptyView;

    /**
     * Starts with an empty list so that getItemCount and setEmptyView work before setData is ever
     * called.
     */
    public AbsBaseRecyclerViewAdapter(Context context) {
        this.context = context;
        this.data=new ArrayList<>();
        updateNetworkState();
    }

    public D getItem(int index){
        return data.get(index);
    }

    /**
     * The holder gets this adapter as both its adapter and its listener. Its click handler casts
     * the adapter back to AbsBaseRecyclerViewAdapter to reach itemClickListener.
     */
    public AbsBaseRecyclerViewHolder inflateViewHolder(@NonNull ViewGroup parent, @LayoutRes int resource) {
        View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        AbsBaseRecyclerViewHolder holder = new AbsBaseRecyclerViewHolder(view);
        holder.adapter = this;
        holder.listener = this;
        return holder;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an item's id changes when it moves.
        return position;
    }

    /**
     * notifyDataSetChanged lets rows that are already bound redraw with the new flag.
     */
    public void updateNetworkState(){
       if (AppUtils.isConnected(context)){
           this.connected=true;
       }else {
           this.connected=false;
       }
       notifyDataSetChanged();
    }

    public void setData(List<D> data) {
        // A null list becomes an empty list, so the empty view shows and later calls never see
        // null.
        if (data == null) {
            data = new ArrayList<>();
        }
        this.data = data;
        this.itemCount = data.size();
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
    public int getItemCount() {
        return data.size();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // The empty view is shown only when no data is currently loaded.
        emptyView.setVisibility(data.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(int position);
    }

    @NonNull
    @Override
    public V onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull V holder, int position) {
    }
}
