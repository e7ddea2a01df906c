/*
 * Click handler that finishes the file selection activity it was built with; it does nothing else
 * before the activity closes.
 */
package app.filesel.ui;

import android.view.View;

import com.draleren.light.libfilesel.ui.FileSelActivity;

public final class FinishClickListener implements View.OnClickListener {
    public final FileSelActivity activity;

    @Override
    public final void onClick(View view) {
        FileSelActivity activity = this.activity;
        int defaultCode = FileSelActivity.defaultCode;
        activity.finish();
    }


    public FinishClickListener(FileSelActivity fileSelActivity) {
        this.activity = fileSelActivity;
    }

}
