/*
 * Forwards a click on a title row to the adapter's item click listener. It passes the row's
 * itemView and the position fixed when this object was created.
 */
package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import pdf.scanner.pdf.reader.image.scan.adapter.AutoLocateAdapter;

public final class AutoLocateClickListener implements View.OnClickListener {

  public final AutoLocateAdapter adapter;
  public final AutoLocateAdapter.TitleViewHolder holder;
  public final int position;

  @Override public final void onClick(View view) {
    AutoLocateAdapter adapter = this.adapter;
    RecyclerView.ViewHolder holder = this.holder;
    int position = this.position;
    // The listener is read from the adapter at click time, not at construction, so one set or
    // replaced later still receives the click. If it is null, the click is silently dropped.
    AutoLocateAdapter.OnTitleItemClickListener listener = adapter.itemClickListener;
    if (listener != null) {
      // This passes the holder's itemView, not the clicked view, together with the stored
      // position. The position is not re-read from the holder.
      listener.onItemClick(holder.itemView, position);
    }
  }

  public AutoLocateClickListener(AutoLocateAdapter adapter,
      AutoLocateAdapter.TitleViewHolder holder, int position) {
    this.adapter = adapter;
    this.holder = holder;
    this.position = position;
  }

}
