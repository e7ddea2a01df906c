/*
 * Routes clicks on file rows to the adapter's listener, using the position stored in the clicked
 * view's tag.
 */
package app.ui.listeners;

import android.view.View;

import pdf.scanner.pdf.reader.image.scan.adapter.FileManagerRecyclerViewAdapter;

public class FileManagerClickListener implements View.OnClickListener {

  public final FileManagerRecyclerViewAdapter adapter;

  public FileManagerClickListener(FileManagerRecyclerViewAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public void onClick(View view) {
    // The tag must be an Integer. A null tag throws NullPointerException on unboxing, and any
    // other type throws ClassCastException.
    int position = (int) view.getTag();
    if (adapter.listener != null) {
      adapter.listener.onItemClick(view, position);
    }
  }
}
