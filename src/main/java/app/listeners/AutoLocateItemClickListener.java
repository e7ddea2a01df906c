/*
 * Handles a tap on an auto-locate title by scrolling rvAutoLocate to the tapped position and
 * marking that position as selected.
 */
package app.listeners;

import android.view.View;

import pdf.scanner.pdf.reader.image.scan.activity.NewTakePhotoActivity;
import pdf.scanner.pdf.reader.image.scan.adapter.AutoLocateAdapter;

public final class AutoLocateItemClickListener implements AutoLocateAdapter.OnTitleItemClickListener {
    public final NewTakePhotoActivity activity;

    public AutoLocateItemClickListener(NewTakePhotoActivity newTakePhotoActivity) {
        this.activity = newTakePhotoActivity;
    }

    @Override
    public final void onItemClick(View view, int i) {
        // The scroll is animated, so selectPosition runs before the scroll has finished.
        this.activity.rvAutoLocate.smoothScrollToPosition(i);
        this.activity.rvAutoLocate.selectPosition(i);
    }
}
