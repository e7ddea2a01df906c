/*
 * Handles a tap in a sort-option list. It checks only the tapped option and, when callback is set,
 * treats callback as MainActivity: it sets the activity's sortType, re-sorts and refreshes its
 * file list, and saves the type under "save_sort_way_type". The dialog is dismissed either way.
 * dialog and adapter must be assigned before a tap arrives.
 */
package app.dialog;

import android.app.Dialog;
import android.content.SharedPreferences;

import java.util.List;

import app.image.filter.AppUtils;
import pdf.scanner.pdf.reader.image.scan.MainActivity;
import pdf.scanner.pdf.reader.image.scan.adapter.SortWayRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.bean.SortWayBean;

/**
 * 排序方式
 */
public class SortWayDialog implements AbsBaseRecyclerViewAdapter.ItemClickListener {
    public Dialog dialog;
    public SortWayRecyclerViewAdapter adapter;

    /**
     * When non-null, this must be a MainActivity, or the cast in onItemClick throws
     * ClassCastException.
     */
    public SortCallback callback;

    public SortWayDialog() {

    }

    @Override
    public void onItemClick(int position) {
        List<SortWayBean> data = adapter.data;
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setChecked(false);
        }
        data.get(position).setChecked(true);
        adapter.setData(data);
        if (callback != null) {
            SortWayBean sortWayBean = adapter.data.get(position);
            MainActivity mainActivity = (MainActivity) callback;
            mainActivity.sortType = sortWayBean.getSortType();
            AppUtils.sortFiles(mainActivity.fileAdapter.data, sortWayBean.getSortType());
            mainActivity.fileAdapter.notifyDataSetChanged();
            int sortType = sortWayBean.getSortType();
            SharedPreferences.Editor editor = AppUtils.getPrefEditor(mainActivity);
            editor.putInt("save_sort_way_type", sortType);
            // commit writes the preference synchronously, before the dialog is dismissed.
            editor.commit();
        }
        dialog.dismiss();
    }


    /**
     * 排序回调
     */
    public interface SortCallback {
        void onSortSelected();
    }
}
