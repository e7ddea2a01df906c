/*
 * Lets the user check several files and folders and then move, share or delete them. init reads
 * the folder id path, the long-pressed position, the sort order and a folder-visibility flag from
 * the extras; loadFiles then fills the adapter and pre-checks the long-pressed row. Selection
 * lives on each FileBean's checked flag, and every change ends in updateSelectionUi, which
 * rebuilds selectedBeans and selectedCount from adapter.data and sets button alphas. The share
 * click treats full opacity as its enabled state. EventBus registration lasts from init to
 * onDestroy, and a "MultipleSelectActivity" event reloads the list.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.Config;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.dialog.DeleteDialog;
import app.image.filter.AppUtils;
import app.image.filter.ProjectExporter;

import org.greenrobot.eventbus.ThreadMode;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.adapter.FileManagerRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

/**
 * 多选页面
 */
public class MultipleSelectActivity extends BaseActivity implements AbsBaseRecyclerViewAdapter.ItemClickListener, DeleteDialog.DeleteCallback {
    @BindView(R.id.cl_option_file)
    public ConstraintLayout clOptionFile;
    @BindView(R.id.tv_select_count)
    public TextView mTvSelectCount;
    @BindView(R.id.cb_all_select)
    public CheckBox mCbAllSelect;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_move)
    public TextView mTvMove;
    @BindView(R.id.tv_share)
    public TextView mTvShare;
    @BindView(R.id.tv_delete)
    public TextView mTvDelete;
    @BindView(R.id.cl_empty)
    public ConstraintLayout mClEmpty;
    @BindView(R.id.rl_move_pdf_center)
    public RelativeLayout rlMovePDFCenter;


    /**
     * Created in init before loadFiles, which calls setData on it.
     */
    public FileManagerRecyclerViewAdapter adapter;
    /**
     * Both are rebuilt from scratch by updateSelectionUi; the action handlers read them, so they
     * are only current after a recount.
     */
    public int selectedCount = 0; //选中的文件数
    public List<FileBean> selectedBeans;//选中的文件
    /**
     * Folder id path from the "data" extra; null or empty means the root list.
     */
    public List<Integer> selectedIds;//父级文件夹的id
    public FileBean currentFolder;
    /**
     * -1 means no row was long-pressed; otherwise it indexes the list after sorting by sortType.
     */
    public int longSelectPosition = -1;//主页长选的整体位置
    public int sortType = 0;
    /**
     * false switches loadFiles to a flat list of files only, with the move-here button in place of
     * the options bar.
     */
    public boolean showFolder = true;
    public FileBean shareBean;
    /**
     * collectFiles only appends to this list, so loadFiles clears it before each fill.
     */
    public List<FileBean> movedFileList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_multiple_select;
    }

    @Override
    public void init() {
        EventBus.getDefault().register(this);
        int level = Config.logLevel;
        selectedBeans = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectedIds = bundle.getIntegerArrayList("data");
            longSelectPosition = bundle.getInt("mainLongSelect", -1);
            sortType = bundle.getInt("sortType", 0);
            showFolder = bundle.getBoolean("needShowFolder", true);
        }
        adapter = new FileManagerRecyclerViewAdapter(this);
        // Set before the adapter is attached and filled.
        adapter.multiSelectMode = true;
        adapter.notifyDataSetChanged();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setEmptyView(mClEmpty);
        loadFiles();
        // With a long-pressed row the buttons reflect the pre-checked item; without one, all three
        // actions start dimmed at 0.42.
        if (longSelectPosition >= 0) {
            updateSelectionUi();
        } else {
            mTvShare.setAlpha(0.42f);
            mTvMove.setAlpha(0.42f);
            mTvDelete.setAlpha(0.42f);
        }
        adapter.itemClickListener = this;
        // selectedCount is still 0 here unless updateSelectionUi ran above.
        mTvSelectCount.setText(selectedCount + " " + getResources().getString(R.string.selected));

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Map<String, String> message) {
        // Only the key matters; its value is ignored and the whole list is reloaded.
        if (message.containsKey("MultipleSelectActivity")) {
            loadFiles();
        }
    }

    /**
     * Loads either the folder reached through selectedIds or the root list. longSelectPosition
     * must index into the loaded list. The list is sorted by sortType first, so the index refers
     * to sorted order.
     */
    public final void loadFiles() {
        if (selectedIds != null && selectedIds.size() > 0) {
            // Walks the id path to the folder whose children are shown; onDeleteConfirm later
            // deletes from this same folder.
            currentFolder = AppUtils.findFolder(this, selectedIds);
            List<FileBean> fileBeans = currentFolder.getFileList();
            if (fileBeans != null && fileBeans.size() > 0) {
                if (longSelectPosition >= 0) {
                    AppUtils.sortFiles(fileBeans, sortType);
                    fileBeans.get(longSelectPosition).setMultipleSelectChecked(true);
                }
                adapter.setData(fileBeans);
            } else {
                adapter.setData(new ArrayList<FileBean>());
            }
        } else {
            List<FileBean> mData = AppUtils.loadFileList(this);
            if (longSelectPosition >= 0) {
                AppUtils.sortFiles(mData, sortType);
                mData.get(longSelectPosition).setMultipleSelectChecked(true);
            }
            // In move mode the tree is flattened to its files. collectFiles unchecks each file, so
            // a long-press mark set above does not stay on a file here. currentFolder then comes
            // from the "currentFolderBean" extra instead.
            if (!showFolder){
                movedFileList.clear();
                collectFiles(mData);
                adapter.setData(movedFileList);
                clOptionFile.setVisibility(View.GONE);
                rlMovePDFCenter.setVisibility(View.VISIBLE);
                currentFolder = (FileBean)getIntent().getExtras().getSerializable("currentFolderBean");
            }else{
                adapter.setData(mData);
            }
            if (longSelectPosition >= 0) {
                // On the root path the selection UI is recounted once more, 200 ms later.
                mTvShare.postDelayed(() -> {
                    updateSelectionUi();
                }, 200);
            }
        }
    }

    /**
     * Depth-first flattening that keeps only files: for [file A, folder F holding file B and
     * folder G holding file C], movedFileList gains A, B, C in that order. Other view types are
     * skipped, and null or empty lists add nothing.
     */
    public final void collectFiles(List<FileBean> list){
        if (list!= null && list.size() > 0){
            for (int i = 0; i < list.size(); i++){
                int viewType = list.get(i).getViewType();
                // viewType 2 为文件，1 为文件夹
                if (2 == viewType) {
                    FileBean fileBean = list.get(i);
                    fileBean.setMultipleSelectChecked(false);
                    movedFileList.add(fileBean);
                }else if (1 == viewType){
                    List<FileBean> childFileList = list.get(i).getFileList();
                    collectFiles(childFileList);
                }
            }
        }
    }

    public void updateSelectionUi() {
        // Holds the last checked bean, which is the only one when the count is 1.
        FileBean selectBean = null;
        List<FileBean> mData = adapter.data;
        selectedCount = 0;
        selectedBeans.clear();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isMultipleSelectChecked()) {
                selectedBeans.add(mData.get(i));
                selectBean = mData.get(i);
                selectedCount++;
            }
        }
        if (selectedCount >= 1) {
            // 只有选中单个文件时才能分享
            if (selectedCount == 1 && selectBean != null && selectBean.getViewType() == 2) {
                mTvShare.setAlpha(1.0f);
            } else {
                mTvShare.setAlpha(0.42f);
            }
            rlMovePDFCenter.setAlpha(1.0f);
            mTvMove.setAlpha(1.0f);
            mTvDelete.setAlpha(1.0f);

        } else {
            rlMovePDFCenter.setAlpha(0.42f);
            mTvMove.setAlpha(0.42f);
            mTvDelete.setAlpha(0.42f);
            mTvShare.setAlpha(0.42f);
        }
        // The select-all box is checked only when every row is checked and the list is not empty,
        // so an empty list never shows it checked.
        if (mData.size() == selectedCount && selectedCount > 0) {
            mCbAllSelect.setChecked(true);
        } else {
            mCbAllSelect.setChecked(false);
        }
        mTvSelectCount.setText(selectedCount + " " + getResources().getString(R.string.selected));
    }

    @Override
    public void onItemClick(int position) {
        // Ignores positions outside 0 to itemCount - 1.
        if (position < 0 || position > adapter.itemCount - 1) {
            return;
        }
        FileBean fileBean = adapter.data.get(position);
        fileBean.setMultipleSelectChecked(!fileBean.isMultipleSelectChecked());
        if (fileBean.isMultipleSelectChecked()) {
            int level = Config.logLevel;
        }
        // The whole list is redrawn and then recounted, so the buttons follow the new flag.
        adapter.notifyDataSetChanged();
        updateSelectionUi();
    }

    @Override
    public void onDeleteConfirm(int type) {
        // Deletes the selected beans from currentFolder, reloads that folder, shows its files and
        // recounts, then posts a "refresh" event under the "MainActivity2" key.
        AppUtils.deleteFiles(this, selectedBeans, currentFolder);
        currentFolder = AppUtils.refreshFolder(this, currentFolder);
        List<FileBean> listData = AppUtils.getFolderFiles(this, currentFolder);
        adapter.setData(listData);
        updateSelectionUi();
        EventBus.getDefault().post(AppUtils.buildEventMap("MainActivity2", "refresh"));
        EventBus.getDefault().post(AppUtils.buildEventMap("MainActivity2", "refresh"));
    }

    @Override
    public void onDeleteCancel() {

    }

    @OnClick({R.id.iv_back,R.id.cl_all_select,R.id.tv_move,R.id.tv_share,R.id.tv_delete,R.id.rl_move_pdf_center})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_all_select:
                // The box is flipped first and every row then copies its new state: a checked box
                // checks all rows and an unchecked one clears them all.
                mCbAllSelect.setChecked(!mCbAllSelect.isChecked());
                if (mCbAllSelect.isChecked()) {
                    int level = Config.logLevel;
                } else {
                    int level = Config.logLevel;
                }
                List<FileBean> mData = adapter.data;
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setMultipleSelectChecked(mCbAllSelect.isChecked());
                }
                adapter.setData(mData);
                updateSelectionUi();
                break;
            case R.id.rl_move_pdf_center:
                // Moves the selection into currentFolder, hands the moved beans and the updated
                // folder back with result code 8201, then closes.
                currentFolder = AppUtils.moveFiles(MultipleSelectActivity.this,selectedBeans,currentFolder);
                intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("moveSuccessData",(ArrayList)selectedBeans);
                bundle.putSerializable("currentFolderBean",currentFolder);
                intent.putExtras(bundle);
                setResult(8201,intent);
                finish();
                break;
            case R.id.tv_move: {
                // Move and delete need at least one checked item; they check the count, not the
                // button alpha.
                if (selectedCount < 1) {
                    Toast.makeText(this, R.string.select_least_one_file_or_folder, Toast.LENGTH_SHORT).show();
                    return;
                }
                int level = Config.logLevel;
                // The beans are unchecked before they are passed on, so the same beans count as
                // unchecked when the move screen returns and the list is recounted.
                for (int i = 0; i < selectedBeans.size(); i++) {
                    selectedBeans.get(i).setMultipleSelectChecked(false);
                }
                intent = new Intent(this, FileMoveActivity.class);
                intent.putExtra("isMultipleSelectActivityJump",true);
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("data", (ArrayList) selectedBeans);
                intent.putExtras(bundle2);
                startActivityForResult(intent, 34581);
                break;
            }
            case R.id.tv_share: {
                // Only updateSelectionUi sets full opacity, and only for a single checked file, so
                // this alpha check is the share precondition.
                if (mTvShare.getAlpha() != 1.0f) {
                    Toast.makeText(this, R.string.please_select_a_file, Toast.LENGTH_SHORT).show();
                    return;
                }
                int level = Config.logLevel;
                // With exactly one checked item, index 0 is that file.
                shareBean = selectedBeans.get(0);
                new ProjectExporter().exportProject(this, mCbAllSelect, false, shareBean, new ProjectExporter.ProjectExportListener() {
                    @Override
                    public void onFinished(boolean watermarked, String path, FileBean bean, List<ProjectBean.ImageBean> data) {
                        // The preview activity is started through runOnUiThread, so it runs on the
                        // main thread whichever thread calls onFinished; it receives the exported
                        // path, the bean and its page data.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(MultipleSelectActivity.this, PdfPreviewActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("projectData", (ArrayList) data);
                                bundle.putSerializable("fileData", bean);
                                intent.putExtras(bundle);
                                intent.putExtra("path",path);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
                break;
            }
            case R.id.tv_delete: {
                if (selectedCount < 1) {
                    Toast.makeText(this, R.string.select_least_one_file_or_folder, Toast.LENGTH_SHORT).show();
                    return;
                }
                int level = Config.logLevel;
                // DeleteDialog reports back to this activity through onDeleteConfirm or
                // onDeleteCancel.
                DeleteDialog deleteDialog = new DeleteDialog(MultipleSelectActivity.this, selectedCount, -1, 1);
                deleteDialog.callback = MultipleSelectActivity.this;
                deleteDialog.show();
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 26214 from the move screen closes this screen too; any other result redraws and
        // recounts, which picks up the flags the move click cleared.
        if (requestCode == 34581 && resultCode == 26214) {
            finish();
        } else if (requestCode == 34581) {
            adapter.notifyDataSetChanged();
            updateSelectionUi();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init.
        EventBus.getDefault().unregister(this);
    }
}
