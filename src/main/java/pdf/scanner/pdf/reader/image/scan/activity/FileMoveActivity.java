/*
 * Lets the user pick a destination folder for the FileBean list passed in the "data" extra, then
 * returns the move result to the caller. Browsing starts at the root list. onItemClick descends
 * into a folder, while navigateUp and the back key climb one level using folderIndexes, and every
 * listing passes through sortFolderFirst before reaching the adapter. currentFolder, atRoot and
 * folderIndexes are the shared navigation state and change together on each step. Creating a
 * folder saves it under currentFolder and reloads the listing; confirming the move sets a result
 * and posts EventBus refresh events before finishing.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.Config;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.dialog.NewFolderDialog;
import app.image.filter.AppUtils;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.adapter.FolderListRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.FolderBean;

public class FileMoveActivity extends BaseActivity implements AbsBaseRecyclerViewAdapter.ItemClickListener, NewFolderDialog.FolderSelectCallback {

    /**
     * Built in init; its data list is read by position in onItemClick, passed to the new-folder
     * dialog and extended in onFolderSelected.
     */
    public FolderListRecyclerViewAdapter adapter;

    //当前所在的目录
    public FileBean currentFolder;

    /**
     * Starts true; onItemClick clears it, only the root branch of navigateUp sets it again, and
     * onKeyDown reads it to choose between climbing a level and leaving the screen.
     */
    public boolean atRoot = true;

    @BindView(R.id.cl_move)
    public ConstraintLayout clMove;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.cl_empty)
    public ConstraintLayout mClEmpty;

    @BindView(R.id.cl_up_level_folder)
    public ConstraintLayout mClUpLevelFolder;

    @BindView(R.id.tv_up_level_folder_name)
    public TextView mTvUpLevelFolderName;

    @BindView(R.id.tv_folder_name)
    public TextView mTvFolderName;

    @BindView(R.id.iv_move_icon)
    public ImageView ivMoveIcon;

    @BindView(R.id.tv_move)
    public TextView tvMove;

    /**
     * Set from the "isSearchJump" extra; decides which event MainActivity2 receives when the move
     * is confirmed.
     */
    public boolean fromSearch;

    /**
     * 返回上级路径时使用
     */
    public List<Integer> folderIndexes;

    /**
     * 即将移动的源数据
     */
    public List<FileBean> sourceFiles;

    //重新排序
    public List<FileBean> sortFolderFirst(List<FileBean> fileBeans) {
        // Reorders the given list in place so view type 1 entries (the type new folders get) come
        // before view type 2 entries, keeping within each group the order AppUtils.sortByViewType
        // left. Entries of any other type are dropped. If the sort leaves [A(2), B(1), C(2)], the
        // result is [B, A, C].
        List<FileBean> folderList = new ArrayList<>();
        List<FileBean> fileList = new ArrayList<>();
        if (null != fileBeans && fileBeans.size() > 0) {
            AppUtils.sortByViewType(fileBeans, 0);
            for (int i = 0; i < fileBeans.size(); i++) {
                FileBean fileBean = fileBeans.get(i);
                if (fileBean.getViewType() == 1) {
                    folderList.add(fileBean);
                } else if (fileBean.getViewType() == 2) {
                    fileList.add(fileBean);
                }
            }
            // The list passed in is itself cleared and refilled, so anything else holding that
            // list sees the new order.
            fileBeans.clear();
            fileBeans.addAll(folderList);
            fileBeans.addAll(fileList);
            return fileBeans;
        } else {
            // Null or empty input yields a new empty list rather than the argument, so callers
            // must use the return value.
            return new ArrayList<>();
        }
    }

    /**
     * Climbs one level. With a non-empty index path it looks up that folder, makes it current and
     * stores that folder's own parent path, so each call moves one step toward the root. With no
     * path left it shows the root listing. A null lookup leaves all state and views unchanged.
     */
    public final void navigateUp() {
        if (null != folderIndexes && folderIndexes.size() > 0) {
            currentFolder = AppUtils.findFolderByIndexes(this, folderIndexes);
            if (null != currentFolder) {
                String parentName = currentFolder.getName();
                folderIndexes = currentFolder.getParentIndexArray();
                // Both labels show the folder just entered, matching how onItemClick labels a
                // folder.
                mTvUpLevelFolderName.setText(parentName);
                mTvFolderName.setText(parentName);

                List<FileBean> children = sortFolderFirst(currentFolder.getFileList());
                adapter.setData(children);
                updateMoveButtonState(currentFolder);
            }
        } else {
            // A null currentFolder marks the root, so saveFolder and buildMoveResult then receive
            // null as the target.
            atRoot = true;
            currentFolder = null;
            List<FileBean> fileList = AppUtils.loadRootFiles(this);
            List<FileBean> data = sortFolderFirst(fileList);
            this.adapter.setData(data);
            // The up-level row is hidden only here; onItemClick shows it again.
            mClUpLevelFolder.setVisibility(View.GONE);
            mTvFolderName.setText(R.string.documents);
        }
    }

    /**
     * Greys the move row to 0.42 alpha and makes it unclickable when the entry has view type 2;
     * any other type gets full opacity and clicks. A null argument keeps the row as it is.
     */
    public final void updateMoveButtonState(FileBean currentFolder) {
        if (null == currentFolder) return;

        if (currentFolder.getViewType() == 2) {
            ivMoveIcon.setAlpha(0.42f);
            tvMove.setAlpha(0.42f);
            clMove.setClickable(false);
        } else {
            ivMoveIcon.setAlpha(1.0f);
            tvMove.setAlpha(1.0f);
            clMove.setClickable(true);
        }
    }

    @Override
    public void onItemClick(int position) {
        // Entries of view type 2 are not opened; only other types become the current folder.
        int viewType = adapter.data.get(position).getViewType();
        if (viewType == 2) return;

        this.currentFolder = adapter.data.get(position);
        this.atRoot = false;
        mClUpLevelFolder.setVisibility(View.VISIBLE);
        mTvUpLevelFolderName.setText(this.currentFolder.getName());
        mTvFolderName.setText(this.currentFolder.getName());
        // Storing the entered folder's parent path is what lets navigateUp return to that parent.
        folderIndexes = currentFolder.getParentIndexArray();

        int viewTypePopup = Config.FILE_SORT_TIME;
        List<FileBean> children = sortFolderFirst(this.currentFolder.getFileList());
        adapter.setData(children);
        updateMoveButtonState(currentFolder);
    }

    @Override
    public void init() {
        int viewTypePopup = Config.FILE_SORT_TIME;
        // The adapter exists only when the intent carries extras, and the listener assignment
        // after this block uses it, so callers must always pass extras.
        fromSearch = getIntent().getBooleanExtra("isSearchJump", false);
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            // Unchecked cast: the "data" extra must hold a serialized List of FileBean.
            sourceFiles = (List<FileBean>) extras.getSerializable("data");
            List<FileBean> fileList = AppUtils.loadRootFiles(this);
            List<FileBean> data = sortFolderFirst(fileList);
            adapter = new FolderListRecyclerViewAdapter(this);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(adapter);
            adapter.setEmptyView(mClEmpty);
            adapter.setData(data);
        }
        this.adapter.itemClickListener = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_move;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Inside a folder, back climbs one level and consumes the key; at root the default
        // handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && !atRoot) {
            navigateUp();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onFolderSelected(FolderBean folderBean) {
        AppUtils.addFolderToList(adapter.data, folderBean);

        String createTime = AppUtils.currentTimeString();
        String showCreateTime = AppUtils.formatCreateTime(this, createTime);

        // A view type 1 entry with a zero file count, so sortFolderFirst groups it with folders;
        // the creation time is stored both raw and in display form.
        FileBean folder = new FileBean();
        folder.setViewType(1);
        folder.setCreateTime(createTime);
        folder.setShowCreateTime(showCreateTime);
        folder.setFileCount(0);
        folder.setFolderType(folderBean.getFolderType());
        folder.setName(folderBean.getFolderName());
        folder.setFolderTypeResource(folderBean.getFolderTypeResource());
        folder.setFolderColorResource(folderBean.getFolderColorResource());
        AppUtils.saveFolder(this, folder, currentFolder);

        //存储完成后获取最新的currentFolder
        FileBean reloadFolder = AppUtils.reloadFolder(this, currentFolder);
        // The reloaded copy replaces currentFolder so later saves and the move target include the
        // new child.
        currentFolder = reloadFolder;
        List<FileBean> fileBeans = sortFolderFirst(AppUtils.loadFolderFiles(this, reloadFolder));
        this.adapter.setData(fileBeans);

        // Screens listening on EventBus refresh so the new folder appears there too.
        EventBus.getDefault().post(AppUtils.buildEvent("MainActivity2", "refresh"));
        EventBus.getDefault().post(AppUtils.buildEvent("SearchActivity", "refresh"));
    }

    @OnClick({R.id.cl_up_level_folder, R.id.iv_new_folder, R.id.cl_move, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_up_level_folder: {
                int viewTypePopup = Config.FILE_SORT_TIME;
                navigateUp();
            }
            break;
            case R.id.iv_new_folder: {
                int viewTypePopup = Config.FILE_SORT_TIME;
                NewFolderDialog newFolderDialog = new NewFolderDialog();
                newFolderDialog.callback = this;
                // The dialog receives the listed entries and reports back through onFolderSelected
                // via its callback field.
                newFolderDialog.show(this, adapter.data);
            }
            break;
            case R.id.cl_move: {
                int viewTypePopup = Config.FILE_SORT_TIME;
                // The target is currentFolder, or null when confirming at the root.
                FileBean result = AppUtils.buildMoveResult(this, sourceFiles, currentFolder);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", result);
                intent.putExtras(bundle);
                // The caller must match this result code to read the "data" extra.
                setResult(26214, intent);
                // When opened from search, MainActivity2 is told to return home instead of
                // refreshing; SearchActivity refreshes in both cases.
                if (fromSearch) {
                    EventBus.getDefault().post(AppUtils.buildEvent("MainActivity2", "returnHome"));
                } else {
                    EventBus.getDefault().post(AppUtils.buildEvent("MainActivity2", "refresh"));
                }
                EventBus.getDefault().post(AppUtils.buildEvent("SearchActivity", "refresh"));
                finish();
            }
            break;
            case R.id.tv_cancel:
                // Finishing without setResult gives the caller RESULT_CANCELED and no data.
                finish();
                break;
            default:
        }
    }
}
