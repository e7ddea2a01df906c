/*
 * Passes a title tap from the auto-locate adapter to the activity's list: it starts a smooth
 * scroll to the tapped index and then calls moveToPosition with the same index.
 */
package app.listeners;

import android.view.View;

import pdf.scanner.pdf.reader.image.scan.activity.TakePhotoActivity;
import pdf.scanner.pdf.reader.image.scan.adapter.AutoLocateAdapter;

public final class AutoLocateClickListener implements AutoLocateAdapter.OnTitleItemClickListener {
    /**
     * Gives access to the activity's rvAutoLocate list, which both scroll calls act on.
     */
    public final TakePhotoActivity activity;

    /**
     * @param takePhotoActivity AutoLocateClickListener的外部对象
     */
    public AutoLocateClickListener(TakePhotoActivity takePhotoActivity) {
        this.activity = takePhotoActivity;
    }

    @Override
    public final void onItemClick(View view, int position) {
        activity.rvAutoLocate.smoothScrollToPosition(position);
        activity.rvAutoLocate.moveToPosition(position);
    }
}
