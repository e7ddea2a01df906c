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
    public final java.util.List files;
    @Override
    public final void run() {
        FileSelFragment fileSelFragment = this.fragment;
        java.util.List list = this.files;
        int defaultCode = FileSelFragment.defaultCode;
        // Stops the spinner first, so it clears even when there is no adapter and nothing else
        // changes.
        View findViewById = fileSelFragment.requireView().findViewById(R.id.fragment_file_sel_refresh);
        ((SwipeRefreshLayout) findViewById).setRefreshing(false);
        FileInfoAdapter recyclerView = this.fragment.getAdapter();
        if (recyclerView != null) {
            // A null or empty list gets a fresh empty list rather than a cleared one, so any other
            // holder of the old list keeps its contents.
            boolean empty = list == null || list.isEmpty();
            if (empty) {
                recyclerView.items = new ArrayList();
                recyclerView.notifyDataSetChanged();
            } else {
                // The old rows are dropped, and each row is rebuilt as a new CacheEntry. Selection
                // flags on earlier entries do not carry over.
                recyclerView.items.clear();
                ArrayList arrayList = new ArrayList(AppUtils.sizeOrDefault(list, 10));
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    // Every element must be a FileInfo, or this cast throws and the rest of the
                    // list is not shown.
                    FileInfo fileInfo = (FileInfo) it.next();
                    CacheEntry localMedia = new CacheEntry();
                    localMedia.modifyTime = fileInfo.modifyTime;
                    localMedia.length = fileInfo.fileLength;
                    localMedia.name = fileInfo.fileName;
                    localMedia.parentPath = fileInfo.parentPath;
                    localMedia.path = fileInfo.filePath;
                    // The category in count comes from the first test that passes on the
                    // lowercased name, in this order: mp3 gives 1; mp4, avi and rmvb give 2; pdf
                    // gives 3; doc and docx give 4; xls and xlsx give 5; png, jpg and jpeg give 6;
                    // ppt and pptx give 7. Anything else gives 0. A null name fails every test and
                    // gets 0. Because of the order, a name that passes the mp3 test is never
                    // checked against mp4 or any later group. Lowercasing first means letter case
                    // does not change the result.
                    String nameMp3 = localMedia.name;
                    boolean isMp3 = nameMp3 != null ? kotlin.text.StringsKt.endsWith(nameMp3.toLowerCase(), "mp3", false) : false;
                    if (isMp3) {
                        localMedia.count = 1;
                    } else {
                        String nameMp4 = localMedia.name;
                        boolean isMp4 = nameMp4 != null ? kotlin.text.StringsKt.endsWith(nameMp4.toLowerCase(), "mp4", false) : false;
                        if (isMp4) {
                            localMedia.count = 2;
                        } else {
                            String nameAvi = localMedia.name;
                            boolean isAvi = nameAvi != null ? kotlin.text.StringsKt.endsWith(nameAvi.toLowerCase(), "avi", false) : false;
                            if (isAvi) {
                                localMedia.count = 2;
                            } else {
                                String nameRmvb = localMedia.name;
                                boolean isRmvb = nameRmvb != null ? kotlin.text.StringsKt.endsWith(nameRmvb.toLowerCase(), "rmvb", false) : false;
                                // Here 0 means no match so far, and the check below relies on it
                                // to continue with the remaining groups. Setting a nonzero default
                                // at this point would skip pdf and everything after it.
                                localMedia.count = isRmvb ? 2 : 0;
                                if (localMedia.count == 0) {
                                    String namePdf = localMedia.name;
                                    boolean isPdf = namePdf != null ? kotlin.text.StringsKt.endsWith(namePdf.toLowerCase(), "pdf", false) : false;
                                    if (isPdf) {
                                        localMedia.count = 3;
                                    } else {
                                        String nameDoc = localMedia.name;
                                        boolean isDoc = nameDoc != null ? kotlin.text.StringsKt.endsWith(nameDoc.toLowerCase(), "doc", false) : false;
                                        // Within a pair, the second name is tested only when the
                                        // first test failed. Either test passing gives the same
                                        // category.
                                        boolean isWord = isDoc;
                                        if (!isWord) {
                                            String nameDocx = localMedia.name;
                                            boolean isDocx = nameDocx != null ? kotlin.text.StringsKt.endsWith(nameDocx.toLowerCase(), "docx", false) : false;
                                            isWord = isDocx;
                                        }
                                        if (isWord) {
                                            localMedia.count = 4;
                                        } else {
                                            String nameXls = localMedia.name;
                                            boolean isXls = nameXls != null ? kotlin.text.StringsKt.endsWith(nameXls.toLowerCase(), "xls", false) : false;
                                            boolean isExcel = isXls;
                                            if (!isExcel) {
                                                String nameXlsx = localMedia.name;
                                                boolean isXlsx = nameXlsx != null ? kotlin.text.StringsKt.endsWith(nameXlsx.toLowerCase(), "xlsx", false) : false;
                                                isExcel = isXlsx;
                                            }
                                            if (isExcel) {
                                                localMedia.count = 5;
                                            } else {
                                                String namePng = localMedia.name;
                                                boolean isPng = namePng != null ? kotlin.text.StringsKt.endsWith(namePng.toLowerCase(), "png", false) : false;
                                                boolean isImage = isPng;
                                                if (!isImage) {
                                                    String nameJpg = localMedia.name;
                                                    boolean isJpg = nameJpg != null ? kotlin.text.StringsKt.endsWith(nameJpg.toLowerCase(), "jpg", false) : false;
                                                    isImage = isJpg;
                                                }
                                                if (!isImage) {
                                                    String nameJpeg = localMedia.name;
                                                    boolean isJpeg = nameJpeg != null ? kotlin.text.StringsKt.endsWith(nameJpeg.toLowerCase(), "jpeg", false) : false;
                                                    isImage = isJpeg;
                                                }
                                                if (isImage) {
                                                    localMedia.count = 6;
                                                } else {
                                                    String namePpt = localMedia.name;
                                                    boolean isPpt = namePpt != null ? kotlin.text.StringsKt.endsWith(namePpt.toLowerCase(), "ppt", false) : false;
                                                    boolean isPowerPoint = isPpt;
                                                    if (!isPowerPoint) {
                                                        String namePptx = localMedia.name;
                                                        boolean isPptx = namePptx != null ? kotlin.text.StringsKt.endsWith(namePptx.toLowerCase(), "pptx", false) : false;
                                                        isPowerPoint = isPptx;
                                                    }
                                                    // The last group. A name that reaches here and fails
                                                    // both tests keeps count 0.
                                                    localMedia.count = isPowerPoint ? 7 : 0;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    arrayList.add(localMedia);
                }
                // The items list is replaced as a whole, and the full refresh rebinds every row at
                // once.
                recyclerView.items = kotlin.collections.CollectionsKt.toMutableList(arrayList);
                recyclerView.notifyDataSetChanged();
            }
        }
    }


    public UpdateListRunnable(FileSelFragment fileSelFragment, java.util.List list) {
        this.fragment = fileSelFragment;
        this.files = list;
    }

}
