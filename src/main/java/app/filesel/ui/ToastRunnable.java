/*
 * Stops the refresh spinner on the fragment's view and then shows the held message as a short
 * toast. The spinner stops in every case, even when no message is shown.
 */
package app.filesel.ui;

import android.view.View;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.filesel.R;
import app.image.filter.AppUtils;

import com.draleren.light.libfilesel.ui.FileSelFragment;

public final class ToastRunnable implements Runnable {
    public final FileSelFragment fragment;
    public final String message;

    @Override
    public final void run() {
        FileSelFragment fileSelFragment = this.fragment;
        String str = this.message;
        int defaultCode = FileSelFragment.defaultCode;
        // requireView throws if the fragment has no view, so this must run while the view exists.
        View findViewById = fileSelFragment.requireView().findViewById(R.id.fragment_file_sel_refresh);
        ((SwipeRefreshLayout) findViewById).setRefreshing(false);
        // Starting true makes a null message count as blank; "  " stays blank too, while " ok"
        // turns it false and is shown.
        boolean blank = true;
        if (str != null) {
            // a message that is empty or only whitespace is not shown
            boolean onlyWhitespace = true;
            for (int index = 0; index < str.length(); index++) {
                if (!AppUtils.isWhitespace(str.charAt(index))) {
                    onlyWhitespace = false;
                    break;
                }
            }
            if (!onlyWhitespace) {
                blank = false;
            }
        }
        if (!blank) {
            Toast.makeText(this.fragment.getContext(), str, Toast.LENGTH_SHORT).show();
        }
    }

    public ToastRunnable(FileSelFragment fileSelFragment, String str) {
        this.fragment = fileSelFragment;
        this.message = str;
    }
}
