/*
 * View holder that caches child views by id and forwards item clicks to the owning adapter's
 * itemClickListener, using the holder's adapter position. Long clicks go to an
 * ItemLongClickListener built from this holder. setText chains through getView, which looks up
 * each view once and reuses it afterwards.
 */
package pdf.scanner.pdf.reader.image.scan.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemLongClickListener;

public class AbsBaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public View rootView;

    public ViewHolderAdapter adapter;

    public ViewHolderListener listener;

    /**
     * Cache keyed by view id. An id that findViewById cannot find is stored as null, so it is
     * looked up again on every call.
     */
    public SparseArray<View> views = new SparseArray<>();

    public AbsBaseRecyclerViewHolder(View itemView){
        super(itemView);
        this.rootView = itemView;
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than at bind time, so it follows items
                // that have moved. adapter is set by inflateViewHolder, and a holder without one
                // ignores clicks.
                int position = getAdapterPosition();
                if (adapter != null) {
                    AbsBaseRecyclerViewAdapter.ItemClickListener itemClickListener = ((AbsBaseRecyclerViewAdapter) adapter).itemClickListener;
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            }
        });
        itemView.setOnLongClickListener(new ItemLongClickListener(this));
    }

    public interface ViewHolderListener {

    }

    public interface ViewHolderAdapter {

    }

    /**
     * Returns this so that calls can chain, and the id must refer to a TextView or the cast fails.
     */
    public AbsBaseRecyclerViewHolder setText(int id, String value) {
        ((TextView) getView(id)).setText(value);
        return this;
    }

    public View getView(int id) {
        View v = views.get(id);
        if (v == null) {
            v = rootView.findViewById(id);
            views.put(id, v);
        }
        return v;
    }

}
