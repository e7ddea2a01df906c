/*
 * Handles a row's checkbox change and caps how many rows may be selected. It counts the selected
 * entries in the adapter's items, reads the cap from the configured settings, and then either
 * applies the new state or reverts the row and reports the cap.
 */
package app.filesel.selection;

import app.filesel.FileSelConfig;
import app.filesel.model.CacheEntry;
import app.filesel.model.ScanSettings;

/** 文件选择的局域实现
  *
  */
public final class SelectionListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final /* synthetic */ com.draleren.light.libfilesel.adapter.FileInfoAdapter adapter;
    public final /* synthetic */ CacheEntry item;
    public final /* synthetic */ int position;
    @Override
    public final void onCheckedChanged(android.widget.CompoundButton compoundButton, boolean isChecked) {
        com.draleren.light.libfilesel.adapter.FileInfoAdapter adapter = this.adapter;
        CacheEntry item = this.item;
        int position = this.position;
        java.util.List<CacheEntry> list = adapter.items;
        java.util.ArrayList selectedList = new java.util.ArrayList();
        for (Object obj : list) {
            if (((CacheEntry) obj).selected) {
                selectedList.add(obj);
            }
        }
        int size = selectedList.size();
        int sections = 0;
        ScanSettings sb;
        // The limit comes from settings.sortType. With no settings it stays 0 and every new
        // selection is refused.
        if ((sb = FileSelConfig.ConfigHolder.Companion.getConfig().settings) != null) {
            sections = sb.sortType;
        }
        // Unchecking always passes. Checking passes only while the count, taken before this
        // change, is below the cap: with a cap of 3 and 2 selected the box stays checked, with 3
        // selected it is undone.
        if (!isChecked || size < sections) {
            // 判定该item是否选中
            item.selected = isChecked;
            adapter.notifyDataSetChanged();
        } else {
            item.selected = false;
            adapter.notifyItemChanged(position);
            // With no listener set, a refused selection is reverted silently.
            if (null != adapter.listener) {
                // 提醒
                adapter.listener.onMessage("只能选择" + sections + "个文件");
            }
        }
    }

    public SelectionListener(com.draleren.light.libfilesel.adapter.FileInfoAdapter adapter, CacheEntry item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }
}
