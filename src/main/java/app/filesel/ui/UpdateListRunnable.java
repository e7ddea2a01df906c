/*
 * Replaces the rows of a fragment's file list with entries built from scan results, after stopping
 * the refresh spinner. Each FileInfo is copied field by field into a new CacheEntry, which also
 * gets a fileKind category chosen by the end of its name, and the new list is handed to the
 * adapter before a full redraw. A null or empty input leaves the adapter with an empty list, and
 * nothing changes if the fragment has no adapter.
 */
package app.filesel.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.filesel.R;
import app.filesel.model.CacheEntry;
import app.filesel.model.FileInfo;
import app.image.filter.AppUtils;

import com.draleren.light.libfilesel.adapter.FileInfoAdapter;
import com.draleren.light.libfilesel.ui.FileSelFragment;

import java.util.ArrayList;
import java.util.Iterator;

public final class UpdateListRunnable implements Runnable {
    public final FileSelFragment fragment;
    /**
     * May be null; run treats null like an empty list.
     */
    public final java.util.List files;
    @Override
    public final void run() {
        FileSelFragment fileSelFragment = this.fragment;
        java.util.List list = this.files;
        int defaultCode = FileSelFragment.defaultCode;
        // The spinner is stopped before the adapter check, so it stops even when no adapter
        // exists.
        View refreshLayout = fileSelFragment.requireView().findViewById(R.id.fragment_file_sel_refresh);
        ((SwipeRefreshLayout) refreshLayout).setRefreshing(false);
        FileInfoAdapter adapter = this.fragment.getAdapter();
        // Without an adapter the scan results are dropped and no rows change.
        if (adapter != null) {
            boolean empty = list == null || list.isEmpty();
            if (empty) {
                // A fresh empty list is assigned and the full redraw then removes every row on
                // screen.
                adapter.items = new ArrayList();
                adapter.notifyDataSetChanged();
            } else {
                // The old list is emptied in place, although the adapter is given a new list once
                // the loop ends.
                adapter.items.clear();
                // The capacity only sizes the buffer; it does not limit how many entries are
                // added.
                ArrayList arrayList = new ArrayList(AppUtils.sizeOrDefault(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    // Each element must be a FileInfo; any other type throws ClassCastException
                    // here.
                    FileInfo fileInfo = (FileInfo) it.next();
                    CacheEntry entry = new CacheEntry();
                    // Fields are copied one by one under new names, fileLength to length, fileName
                    // to name and filePath to path, so the entry holds values rather than the
                    // FileInfo itself.
                    entry.modifyTime = fileInfo.modifyTime;
                    entry.length = fileInfo.fileLength;
                    entry.name = fileInfo.fileName;
                    entry.parentPath = fileInfo.parentPath;
                    entry.path = fileInfo.filePath;
                    // The category in fileKind comes from the first test that passes on the
                    // lowercased name, in this order: mp3 gives 1; mp4, avi and rmvb give 2; pdf
                    // gives 3; doc and docx give 4; xls and xlsx give 5; png, jpg and jpeg give 6;
                    // ppt and pptx give 7. Anything else gives 0. A null name fails every test and
                    // gets 0. Because of the order, a name that passes the mp3 test is never
                    // checked against mp4 or any later group. Lowercasing first means letter case
                    // does not change the result.
                    String nameMp3 = entry.name;
                    // The tests look only at the end of the name, not at a dot: "song.MP3"
                    // lowercases to "song.mp3" and gets 1, and "demomp3" with no dot also gets 1.
                    boolean isMp3 = nameMp3 != null ? kotlin.text.StringsKt.endsWith(nameMp3.toLowerCase(), "mp3", false) : false;
                    if (isMp3) {
                        entry.fileKind = 1;
                    } else {
                        String nameMp4 = entry.name;
                        boolean isMp4 = nameMp4 != null ? kotlin.text.StringsKt.endsWith(nameMp4.toLowerCase(), "mp4", false) : false;
                        if (isMp4) {
                            entry.fileKind = 2;
                        } else {
                            String nameAvi = entry.name;
                            boolean isAvi = nameAvi != null ? kotlin.text.StringsKt.endsWith(nameAvi.toLowerCase(), "avi", false) : false;
                            if (isAvi) {
                                entry.fileKind = 2;
                            } else {
                                String nameRmvb = entry.name;
                                boolean isRmvb = nameRmvb != null ? kotlin.text.StringsKt.endsWith(nameRmvb.toLowerCase(), "rmvb", false) : false;
                                // Here the rmvb result is written straight into fileKind; a 0 left
                                // by this step is what sends the name on to the pdf test, and the
                                // later groups overwrite it.
                                entry.fileKind = isRmvb ? 2 : 0;
                                if (entry.fileKind == 0) {
                                    String namePdf = entry.name;
                                    boolean isPdf = namePdf != null ? kotlin.text.StringsKt.endsWith(namePdf.toLowerCase(), "pdf", false) : false;
                                    if (isPdf) {
                                        entry.fileKind = 3;
                                    } else {
                                        String nameDoc = entry.name;
                                        boolean isDoc = nameDoc != null ? kotlin.text.StringsKt.endsWith(nameDoc.toLowerCase(), "doc", false) : false;
                                        // doc is tried first; "report.docx" does not end in "doc",
                                        // so it falls to the docx test and gets 4.
                                        boolean isWord = isDoc;
                                        if (!isWord) {
                                            String nameDocx = entry.name;
                                            boolean isDocx = nameDocx != null ? kotlin.text.StringsKt.endsWith(nameDocx.toLowerCase(), "docx", false) : false;
                                            isWord = isDocx;
                                        }
                                        if (isWord) {
                                            entry.fileKind = 4;
                                        } else {
                                            String nameXls = entry.name;
                                            boolean isXls = nameXls != null ? kotlin.text.StringsKt.endsWith(nameXls.toLowerCase(), "xls", false) : false;
                                            // In the same way "data.xls" stops at the first test,
                                            // while "data.xlsx" fails it and passes the xlsx test,
                                            // both giving 5.
                                            boolean isExcel = isXls;
                                            if (!isExcel) {
                                                String nameXlsx = entry.name;
                                                boolean isXlsx = nameXlsx != null ? kotlin.text.StringsKt.endsWith(nameXlsx.toLowerCase(), "xlsx", false) : false;
                                                isExcel = isXlsx;
                                            }
                                            if (isExcel) {
                                                entry.fileKind = 5;
                                            } else {
                                                String namePng = entry.name;
                                                boolean isPng = namePng != null ? kotlin.text.StringsKt.endsWith(namePng.toLowerCase(), "png", false) : false;
                                                // Three suffixes are tried in turn: "photo.JPEG"
                                                // lowercases to "photo.jpeg", fails png and jpg,
                                                // then passes jpeg and gets 6.
                                                boolean isImage = isPng;
                                                if (!isImage) {
                                                    String nameJpg = entry.name;
                                                    boolean isJpg = nameJpg != null ? kotlin.text.StringsKt.endsWith(nameJpg.toLowerCase(), "jpg", false) : false;
                                                    isImage = isJpg;
                                                }
                                                if (!isImage) {
                                                    String nameJpeg = entry.name;
                                                    boolean isJpeg = nameJpeg != null ? kotlin.text.StringsKt.endsWith(nameJpeg.toLowerCase(), "jpeg", false) : false;
                                                    isImage = isJpeg;
                                                }
                                                if (isImage) {
                                                    entry.fileKind = 6;
                                                } else {
                                                    String namePpt = entry.name;
                                                    boolean isPpt = namePpt != null ? kotlin.text.StringsKt.endsWith(namePpt.toLowerCase(), "ppt", false) : false;
                                                    // "slides.pptx" fails the ppt test and passes pptx,
                                                    // giving 7.
                                                    boolean isPowerPoint = isPpt;
                                                    if (!isPowerPoint) {
                                                        String namePptx = entry.name;
                                                        boolean isPptx = namePptx != null ? kotlin.text.StringsKt.endsWith(namePptx.toLowerCase(), "pptx", false) : false;
                                                        isPowerPoint = isPptx;
                                                    }
                                                    // The last group. A name that reaches here and fails
                                                    // both tests keeps fileKind 0.
                                                    entry.fileKind = isPowerPoint ? 7 : 0;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Entries keep the input order, so rows appear in the order of the scan
                    // results.
                    arrayList.add(entry);
                }
                // toMutableList copies the buffer into a new list, so the adapter's list and
                // arrayList are separate objects.
                adapter.items = kotlin.collections.CollectionsKt.toMutableList(arrayList);
                // A full redraw follows since every row may differ from before.
                adapter.notifyDataSetChanged();
            }
        }
    }


    public UpdateListRunnable(FileSelFragment fileSelFragment, java.util.List list) {
        this.fragment = fileSelFragment;
        this.files = list;
    }

}
