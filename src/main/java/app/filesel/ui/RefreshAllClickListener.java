/*
 * On each click, walks every fragment the activity's support fragment manager currently holds and
 * calls onSelectionConfirmed on each one that is a BaseFileSelFragment.
 */
package app.filesel.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.draleren.light.libfilesel.ui.BaseFileSelFragment;
import com.draleren.light.libfilesel.ui.FileSelActivity;

import java.util.Iterator;

public final class RefreshAllClickListener implements View.OnClickListener {
    public final FileSelActivity activity;
    @Override
    public final void onClick(View view) {
        FileSelActivity activity = this.activity;
        int defaultCode = FileSelActivity.defaultCode;
        Iterator<Fragment> it = activity.getSupportFragmentManager().getFragments().iterator();
        while (it.hasNext()) {
            Fragment next = it.next();
            // Fragments of other types become null and are skipped, so the activity may host
            // fragments that take no part in selection.
            BaseFileSelFragment fileSelFragment = (next instanceof BaseFileSelFragment) ? (BaseFileSelFragment) next : null;
            if (fileSelFragment != null) {
                fileSelFragment.onSelectionConfirmed();
            }
        }
    }

    public RefreshAllClickListener(FileSelActivity fileSelActivity) {
        this.activity = fileSelActivity;
    }
}
