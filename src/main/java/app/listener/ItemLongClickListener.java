/*
 * On a long press, reports the holder's current adapter position to the adapter's
 * ItemLongClickListener, reached by casting the holder's listener to AbsBaseRecyclerViewAdapter.
 * It returns true whether or not anyone is told, so the long press is always consumed.
 */
package app.listener;

import android.view.View;

import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewHolder;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final AbsBaseRecyclerViewHolder holder;

    public ItemLongClickListener(AbsBaseRecyclerViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View v) {
        // Read at press time, so it reflects moves made after binding. It can be
        // RecyclerView.NO_POSITION (-1) when the holder has no current adapter position.
        int position = holder.getAdapterPosition();
        AbsBaseRecyclerViewHolder.ViewHolderListener it = holder.listener;
        if (it != null) {
            AbsBaseRecyclerViewAdapter.ItemLongClickListener itemLongClickListener =
                    ((AbsBaseRecyclerViewAdapter) it).itemLongClickListener;
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(position);
            }
        }
        return true;
    }
}
