/*
 * Links the swipe-to-refresh gesture to a new scan: every onRefresh call starts a scan through the
 * held fragment's startScan. The fragment is fixed when the listener is built.
 */
package app.filesel.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.draleren.light.libfilesel.ui.BaseFileSelFragment;
import com.draleren.light.libfilesel.ui.FileSelFragment;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FileSelFragment fragment;

    @Override
    public final void onRefresh() {
        BaseFileSelFragment baseFileSelFragment = (BaseFileSelFragment) this.fragment;
        int defaultCode = FileSelFragment.defaultCode;
        baseFileSelFragment.startScan();
    }


    public RefreshListener(FileSelFragment fileSelFragment) {
        this.fragment = fileSelFragment;
    }

}
