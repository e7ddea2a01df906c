/*
 * Lets the user search the stored files and folders by name as they type, and act on each hit.
 * init loads the whole file tree into allFiles once; each text change stores the keyword, and
 * refreshResults walks that tree depth first, collecting case-insensitive name matches into
 * searchResults for the adapter. Tapping a result either returns a folder to the caller or opens
 * its project screen, and the per-row popup leads to rename, share, move and delete flows. After a
 * rename, a delete or an EventBus message with the key "SearchActivity", the tree is reloaded and
 * the current search is run again. The EventBus registration made in init is undone in onDestroy.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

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
import app.dialog.RenameDialog;
import app.image.filter.AppUtils;
import app.image.filter.DismissAlphaListener;
import app.image.filter.LoadingDialog;
import app.image.filter.ProjectExporter;
import app.image.filter.RenameClickListener;
import app.image.filter.ShareClickListener;
import app.image.filter.DeleteClickListener;
import app.image.filter.MoveClickListener;

import org.greenrobot.eventbus.ThreadMode;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.adapter.FileManagerRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.FileBean;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

public class SearchActivity extends BaseActivity implements TextWatcher,
        FileManagerRecyclerViewAdapter.OnFileItemClickListener,
        LoadingDialog.ActionListener, RenameDialog.OnRenameListener,
        DeleteDialog.DeleteCallback, AbsBaseRecyclerViewAdapter.ItemClickListener {

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.cl_empty)
    public ConstraintLayout mClEmpty;
    @BindView(R.id.et_name)
    public EditText mEtName;
    @BindView(R.id.cl_result_empty)
    public ConstraintLayout clResultEmpty;


    public FileManagerRecyclerViewAdapter adapter;
    /**
     * Rebuilt as a new list on each non-empty search; it stays at its old value, or null before
     * the first search, while the keyword is empty.
     */
    public List<FileBean> searchResults;
    //  all files, searched recursively by keyword
    public List<FileBean> allFiles;


    /**
     * Set only by onShare, to the row being exported.
     */
    public FileBean selectedFile;
    /**
     * Last text typed into mEtName; it drives refreshResults.
     */
    public String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void init() {
        // Registration is needed for getEvent to receive messages; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        int level = Config.level;
        Bundle bundle = getIntent().getExtras();
        FileBean fileBean = (FileBean) bundle.getSerializable("data");

        adapter = new FileManagerRecyclerViewAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);

        //  load all files
        allFiles = AppUtils.loadFileList(this);

        // The adapter starts with an empty list, so nothing is listed until the user types.
        adapter.setEmptyView(mClEmpty);
        adapter.setData(new ArrayList<>());
        adapter.listener = this;
        adapter.itemClickListener = this;

        // Focusing the field and forcing the soft keyboard visible lets the user type straight
        // away.
        mEtName.addTextChangedListener(this);
        mEtName.setFocusable(true);
        mEtName.setFocusableInTouchMode(true);
        mEtName.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        keyword = s.toString();
        refreshResults();
    }

    /**
     * Recomputes the visible list from allFiles and keyword. For the keyword "rec" and files
     * "Receipt" and "Notes", searchResults becomes just "Receipt". In the second check the
     * empty-keyword test comes first and short-circuits, so searchResults, possibly null, is never
     * read when nothing is typed. A non-empty keyword with no hits shows clResultEmpty and hides
     * mClEmpty, so only one empty state is visible.
     */
    public final void refreshResults() {
        if (!TextUtils.isEmpty(keyword)) {
            searchResults = new ArrayList<>();
            searchFileList(allFiles, keyword);
            adapter.setData(searchResults);
        } else {
            adapter.setData(new ArrayList<>());
        }
        if (!TextUtils.isEmpty(keyword) && searchResults.isEmpty()) {
            clResultEmpty.setVisibility(View.VISIBLE);
            mClEmpty.setVisibility(View.INVISIBLE);
        } else {
            clResultEmpty.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @param dataList 过滤数据源
     * @param text     需要过滤的关键字
     */
    public final void searchFileList(List<FileBean> dataList, String text) {
        // Null or empty child lists end the recursion.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        // Matches are appended to searchResults, which the caller must create first, and text must
        // not be null. The order is depth first: a matching folder comes before its matching
        // children. An item with an empty name is never added, but its children are still
        // searched.
        for (int i = 0; i < dataList.size(); i++) {
            String str = dataList.get(i).getName();
            if (!TextUtils.isEmpty(str)) {
                if (str.toLowerCase().contains(text.toLowerCase())) {
                    searchResults.add(dataList.get(i));
                }
            }
            //  recursive method
            searchFileList(dataList.get(i).getFileList(), text);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // Only the back view is handled; it closes the search screen.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        FileBean item = adapter.data.get(position);

        if (item.getViewType() == 1) {
            int level = Config.level;
        } else {
            int level = Config.level;
        }

        // The LoadingDialog is passed to every popup entry listener and keeps a reference to the
        // popup, with this activity as its listener.
        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.listener = this;

        int type = item.getViewType();

        //  show popupWindow
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_more_layout, null);
        ConstraintLayout clRoot = (ConstraintLayout) contentView.findViewById(R.id.cl_root);
        ConstraintLayout clRename = (ConstraintLayout) contentView.findViewById(R.id.cl_rename);
        ConstraintLayout clShare = (ConstraintLayout) contentView.findViewById(R.id.cl_share);
        ConstraintLayout clMove = (ConstraintLayout) contentView.findViewById(R.id.cl_move);
        ConstraintLayout clDelete = (ConstraintLayout) contentView.findViewById(R.id.cl_delete);

        // windowHeight must match the height given to clRoot below, because it decides whether the
        // popup fits under the tapped row.
        int windowHeight = AppUtils.dpToPxUnchecked(this, 161);

        // Type 2 rows show the share entry and use the 161 dp height; any other type hides share
        // and uses 121 dp.
        if (type == 2) {
            clShare.setVisibility(View.VISIBLE);
            //  初始化窗口的高样式
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clRoot.getLayoutParams();
            params.height = AppUtils.dpToPxUnchecked(this, 161);
            clRoot.setLayoutParams(params);
        } else {
            clShare.setVisibility(View.GONE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clRoot.getLayoutParams();
            params.height = AppUtils.dpToPxUnchecked(this, 121);
            windowHeight = AppUtils.dpToPxUnchecked(this, 121);
            clRoot.setLayoutParams(params);
        }
        //  重命名
        clRename.setOnClickListener(new RenameClickListener(loadingDialog, position));
        //  分享
        clShare.setOnClickListener(new ShareClickListener(loadingDialog, position));
        //  移动
        clMove.setOnClickListener(new MoveClickListener(loadingDialog, position));
        //  删除
        clDelete.setOnClickListener(new DeleteClickListener(loadingDialog, position));
        // The popup is focusable and has a transparent background drawable, and its dismiss
        // listener is given the LoadingDialog and this activity.
        loadingDialog.popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loadingDialog.popup.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        loadingDialog.popup.setBackgroundDrawable(dw);

        // The window alpha is set to fully opaque before the popup is shown.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.alpha = 1.0f;
        this.getWindow().setAttributes(params);
        loadingDialog.popup.setOnDismissListener(new DismissAlphaListener(loadingDialog, this));

        int[] location = new int[2];
        // location[1] is the tapped row's top edge on screen, used to measure the room left below
        // it.
        view.getLocationOnScreen(location);

        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        //  the navigation bar only takes space when gesture navigation is off and the bar is shown
        ContentResolver resolver = getContentResolver();
        String brand = Build.BRAND;
        String gestureKey;
        // Picks the Settings.Global key read for gesture navigation: a dedicated key for Xiaomi
        // and for Vivo or Oppo, and "navigationbar_is_min" for Huawei, an empty brand or any other
        // brand.
        if (!TextUtils.isEmpty(brand) && !brand.equalsIgnoreCase("HUAWEI")) {
            if (brand.equalsIgnoreCase("XIAOMI")) {
                gestureKey = "force_fsg_nav_bar";
            } else if (brand.equalsIgnoreCase("VIVO") || brand.equalsIgnoreCase("OPPO")) {
                gestureKey = "navigation_gesture_on";
            } else {
                gestureKey = "navigationbar_is_min";
            }
        } else {
            gestureKey = "navigationbar_is_min";
        }
        int navigationBarHeight = 0;
        // A value of 0 (or a missing key) is taken as buttons on, and the bar height is then
        // counted only if the navigation bar background view exists and is visible.
        if (Settings.Global.getInt(resolver, gestureKey, 0) == 0) {
            View navigationBar = findViewById(android.R.id.navigationBarBackground);
            int visibility;
            if (navigationBar != null && (visibility = navigationBar.getVisibility()) != View.GONE
                    && visibility != View.INVISIBLE) {
                int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
                // The identifier is 0 when the system has no such dimension, and the height then
                // stays 0.
                if (resourceId > 0) {
                    navigationBarHeight = getResources().getDimensionPixelSize(resourceId);
                }
            }
        }

        // If the space from the row's top to the bottom of the usable screen is less than the
        // popup height, the popup is drawn above the row. For example, with a 2000 px screen, a
        // 100 px bar, a row top at 1800 and a 400 px popup, 100 < 400, so it opens at y 1400.
        // Otherwise it drops down, moved up by 25 dp so it overlaps the row.
        if (screenHeight - navigationBarHeight - location[1] < windowHeight) {
            String loc = "showPopupWindow: " + "===1===>" + view + " , ";
            loadingDialog.popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0],
                    location[1] - windowHeight);
        } else {
            String loc = "showPopupWindow: " + "====2==>" + view + " , ";
            loadingDialog.popup.showAsDropDown(view, 0, -AppUtils.dpToPxUnchecked(this, 25));
        }
    }

    /**
     * Written by onRename and read by onRenamed, so a rename must start through onRename before
     * the dialog reports a new name.
     */
    public int currentPosition = 0;

    @Override
    public void onRename(int position) {
        currentPosition = position;
        FileBean item = adapter.data.get(position);
        String fileName = item.getName();
        if (item.getViewType() == 1) {
            int level = Config.level;
        } else {
            int level = Config.level;
        }
        String title = getResources().getString(R.string.rename);
        RenameDialog dialog = new RenameDialog(this, title, fileName);
        dialog.listener = this;
        dialog.show();
    }

    @Override
    public void onRenamed(String newName) {
        // The row is looked up by the stored position, so the adapter data must not change while
        // the rename dialog is open.
        FileBean item = (FileBean) adapter.getItem(currentPosition);
        AppUtils.renameFile(this, item, newName);
        // Reloading the tree and rerunning the search keeps the list in step with the renamed
        // file; an event map is then posted for MainActivity2.
        allFiles = AppUtils.loadFileList(this);
        refreshResults();

        EventBus.getDefault().post(AppUtils.createEventMap("MainActivity2", "refresh"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onShare(int position) {
        FileBean item = selectedFile = adapter.data.get(position);
        int level = Config.level;
        ProjectExporter projectExporter = new ProjectExporter();
        // exportProject is given mEtName as a view and false as a flag, and reports back through
        // the listener.
        projectExporter.exportProject(this, mEtName, false, item, new ProjectExporter.ProjectExportListener() {
            @Override
            public void onFinished(boolean watermarked, String projectPath, FileBean fileBean, List<ProjectBean.ImageBean> organizedImageBeans) {
                // onFinished may run off the main thread, so the preview activity is started from
                // runOnUiThread.
                SearchActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(SearchActivity.this, PdfPreviewActivity.class);
                        Bundle bundle = new Bundle();
                        // The cast needs the exporter to hand back an ArrayList, otherwise a
                        // ClassCastException is thrown here.
                        ArrayList<ProjectBean.ImageBean> projectImgBean = (ArrayList<ProjectBean.ImageBean>) organizedImageBeans;
                        bundle.putParcelableArrayList("projectData", projectImgBean);
                        bundle.putSerializable("fileData", fileBean);
                        intent.putExtras(bundle);
                        intent.putExtra("path", projectPath);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    @Override
    public void onMove(int position) {
        FileBean item = adapter.data.get(position);
        if (item.getViewType() == 1) {
            int level = Config.level;
        } else {
            int level = Config.level;
        }

        Intent intent = new Intent(this, FileMoveActivity.class);
        Bundle bundle = new Bundle();
        //  list 里面装的数据个数只有 1 个
        ArrayList<FileBean> files = new ArrayList<>();
        files.add(item);
        // isSearchJump tells FileMoveActivity that the request came from search.
        intent.putExtra("isSearchJump", true);
        bundle.putSerializable("data", files);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDelete(int position) {
        FileBean item = adapter.data.get(position);
        if (item.getViewType() == 1) {
            int level = Config.level;
        } else {
            int level = Config.level;
        }

        // The dialog gets this activity as its callback, so confirming lands in onDeleteConfirm
        // and cancelling in onDeleteCancel.
        DeleteDialog moreDialog = new DeleteDialog(this, 1, position, item.getViewType());
        moreDialog.callback = this;
        moreDialog.show();
    }

    @Override
    public void onItemClick(int position) {
        FileBean item = adapter.data.get(position);
        // A folder row (type 1) goes back to the caller as the "folderFile" extra with result code
        // 38675 and closes search; any other row opens PdfProjectActivity with isHomeJump set.
        if (item.getViewType() == 1) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("folderFile", item);
            intent.putExtras(bundle);
            setResult(38675, intent);
            finish();
        } else {
            //  进入 pdf 项目页面
            Intent intent = new Intent(this, PdfProjectActivity.class);
            intent.putExtra("isHomeJump", true);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", item);
            //  传递被点击 item 本身
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Runs on the main thread, so the adapter can be updated directly; maps without the
     * "SearchActivity" key are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Map<String, String> msg) {
        if (msg.containsKey("SearchActivity")) {
            allFiles = AppUtils.loadFileList(this);
            refreshResults();
        }
    }

    @Override
    public void onDeleteConfirm(int position) {
        FileBean item = adapter.data.get(position);
        ArrayList<FileBean> files = new ArrayList<>();
        files.add(item);
        // Confirming passes the item as a one-item list to deleteFiles, with the folder
        // resolved from the item's parent index array.
        AppUtils.deleteFiles(this, files, AppUtils.findFolder(this, item.getParentIndexArray()));
        // Reloading after the delete drops the removed item from the results; the "returnHome"
        // event then goes to MainActivity2.
        allFiles = AppUtils.loadFileList(this);
        refreshResults();

        EventBus.getDefault().post(AppUtils.createEventMap("MainActivity2", "returnHome"));
    }

    @Override
    public void onDeleteCancel() {

    }

    public void onCancel() {

    }
}
