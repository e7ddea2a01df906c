/*
 * Shows the pages passed in through the intent as a two-column grid where the user checks pages,
 * drags them into a new order, deletes them, or shares or saves the checked ones. The adapter's
 * data list is the shared state: item clicks flip its checked flags, updateSelectCount derives
 * selectedCount from it, and showShareOptions collects the checked pages' files from it. Sharing
 * and saving both open ShareOptionDialog, with previewType recording which button opened it.
 * Confirming, or choosing save in the save dialog, returns the adapter's current list to the
 * caller.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.callback.StringCallback;
import app.image.filter.AppUtils;
import app.image.longimage.PlainLongImageSharePresenter;
import app.listeners.PageDragCallback;
import app.listeners.PageSortRunnable;
import app.listeners.PdfPageShareConfirmListener;

import app.config.Config;

import org.greenrobot.eventbus.ThreadMode;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.adapter.PdfPageRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean.ImageBean;
import pdf.scanner.pdf.reader.image.scan.dialog.DeletePageDialog;
import pdf.scanner.pdf.reader.image.scan.dialog.LongPicShareConfirmDialog;
import pdf.scanner.pdf.reader.image.scan.dialog.SaveChangeDialog;
import pdf.scanner.pdf.reader.image.scan.dialog.ShareOptionDialog;

public class PdfPageSortOrDeleteActivity extends BaseActivity implements AbsBaseRecyclerViewAdapter.ItemClickListener, StringCallback, DeletePageDialog.DeleteCallback {

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_select_count)
    public TextView mTvSelectCount;
    /**
     * Created on the first delete tap that has a selection, then reused with a fresh message and
     * callback each time.
     */
    public DeletePageDialog deletePageDialog;

    /**
     * Checked pages in grid order, refilled by showShareOptions and handed to exportHelper and to
     * LongImageShareActivity.
     */
    public ArrayList<ImageBean> selectedImages = new ArrayList<>();
    public PdfPageRecyclerViewAdapter pageAdapter;
    public ArrayList<ImageBean> imageBeans;
    public PlainLongImageSharePresenter exportHelper;

    public static final int DEFAULT_MODE;
    public ShareOptionDialog shareDialog;
    /**
     * One file per entry of selectedImages, in the same order.
     */
    public List<File> shareFiles = new ArrayList<>();
    public LongPicShareConfirmDialog longPicShareDialog;
    /**
     * Read from the "sortOrDelete" extra; -1 means no page is preselected.
     */
    public int sortOrDeleteIndex = -1;
    /**
     * When true, back and the back icon go through the save dialog instead of leaving directly.
     */
    public boolean hasChanges = false;
    /**
     * 0 after "share as JPG", 1 after "save to gallery"; the share listener and onResult read it
     * later.
     */
    public int previewType = 0;
    public int selectedCount = 0;
    public SaveChangeDialog saveChangeDialog;

    static {
        DEFAULT_MODE = 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf_page_sort_or_delete;
    }

    /**
     * Returns the adapter's list, in its current order and with its checked flags, under the
     * "editData" key and closes the screen.
     */
    public final void finishWithEditData() {
        List<ImageBean> data = pageAdapter.data;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("editData", (ArrayList<? extends Parcelable>) data);
        intent.putExtras(bundle);
        setResult(24884, intent);
        finish();
    }


    /**
     * Recounts from scratch on every call. For example, four pages with the first and third
     * checked give selectedCount 2 and the label "2 " plus the selected string.
     */
    public final void updateSelectCount() {
        List<ImageBean> data = pageAdapter.data;
        selectedCount = 0;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                selectedCount = selectedCount + 1;
            }
        }
        mTvSelectCount.setText(selectedCount + " " + getResources().getString(R.string.selected));
    }

    @Override
    public void init() {
        // Registered before pageAdapter exists, so getEvent has to allow for a null adapter.
        EventBus.getDefault().register(this);

        int configValue = Config.value;
        exportHelper = new PlainLongImageSharePresenter<>(this);
        // Requires intent extras holding a "data" list; without extras getExtras() returns null
        // and this line throws.
        imageBeans = getIntent().getExtras().getParcelableArrayList("data");
        sortOrDeleteIndex = getIntent().getExtras().getInt("sortOrDelete", -1);
        pageAdapter = new PdfPageRecyclerViewAdapter(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(pageAdapter);
        // An index of 2 marks the third page checked before the adapter receives the list, so both
        // the grid and the count show it already selected.
        if (sortOrDeleteIndex >= 0) {
            imageBeans.get(sortOrDeleteIndex).setChecked(true);
        }
        pageAdapter.setData(imageBeans);
        pageAdapter.itemClickListener = this;
        new ItemTouchHelper(new PageDragCallback(this)).attachToRecyclerView(mRecyclerView);
        // Must come after setData because it reads the adapter's data.
        updateSelectCount();
        Toast.makeText(this, R.string.hold_and_drag_to_rearrange, Toast.LENGTH_SHORT).show();

    }

    /**
     * Receives a path through StringCallback and opens LongImageShareActivity with it, together
     * with the previewType from the last share or save tap and the selectedImages gathered by
     * showShareOptions.
     */
    @Override
    public void onResult(String longImagePath) {
        Bundle bundle = new Bundle();
        bundle.putString("longImagePath", longImagePath);
        bundle.putInt("previewType", previewType);
        bundle.putParcelableArrayList("longImageShareBeanList", selectedImages);
        startActivityWithExtras(LongImageShareActivity.class, bundle);
    }

    @Override
    public void onBackPressed() {
        if (hasChanges) {
            showSaveChangeDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The dialog is reused, but its listener is replaced on each call. Save (onConfirm) returns
     * the edited list; "no" (onCancel) finishes without result data.
     */
    public final void showSaveChangeDialog() {
        if (saveChangeDialog == null) {
            saveChangeDialog = new SaveChangeDialog(this);
        }
        saveChangeDialog.listener = new SaveChangeDialog.OnSaveChangeListener() {
            @Override
            public void onConfirm() {
                finishWithEditData();
            }

            @Override
            public void onCancel() {
                finish();
            }
        };
        saveChangeDialog.dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in init so the destroyed activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_back, R.id.iv_confirm, R.id.tv_share_as_jpg, R.id.tv_save_to_gallery, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_share_as_jpg:
                // Set before the dialog opens because the dialog's listener reads previewType only
                // when the user picks an option.
                previewType = 0;
                showShareOptions(getString(R.string.share_as));
                break;
            case R.id.tv_save_to_gallery:
                previewType = 1;
                showShareOptions(getString(R.string.save_as));
                break;
            case R.id.iv_back:
                if (hasChanges) {
                    showSaveChangeDialog();
                } else {
                    finish();
                }
                break;
            case R.id.iv_confirm: {
                int configValue = Config.value;

                finishWithEditData();
                break;
            }
            case R.id.tv_delete: {
                int configValue = Config.value;

                // selectedCount is current because updateSelectCount runs in init and after every
                // toggle.
                if (selectedCount == 0) {
                    Toast.makeText(this, R.string.please_select_at_least_one_page, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (deletePageDialog == null) {
                    deletePageDialog = new DeletePageDialog(this);
                }
                // Two or more selected pages pick the plural wording; exactly one picks the
                // singular.
                if (selectedCount > 1) {
                    deletePageDialog.message = getString(R.string.sure_delete_screen_shot1);
                } else {
                    deletePageDialog.message = getString(R.string.sure_delete_screen_shot);
                }
                deletePageDialog.callback = this;
                deletePageDialog.showWithMessage();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Rebuilds selectedImages and shareFiles from the checked pages, then opens the share dialog
     * with the given title. If nothing is checked, it shows a toast and returns before the dialog
     * appears.
     */
    public final void showShareOptions(String title) {
        if (shareDialog == null) {
            shareDialog = new ShareOptionDialog(this);
        }
        selectedImages.clear();
        shareFiles.clear();
        List<ImageBean> data = pageAdapter.data;
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isChecked()) {
                // A signature image wins. Otherwise the filtered image is used, falling back to
                // the source image when the filter path is empty.
                if (TextUtils.isEmpty(data.get(i).getSignaturePath())) {
                    shareFiles.add(new File(TextUtils.isEmpty(data.get(i).getFilterImagePath()) ? data.get(i).getSourceImagePath() : data.get(i).getFilterImagePath()));

                } else {
                    shareFiles.add(new File(data.get(i).getSignaturePath()));
                }
                selectedImages.add(data.get(i));
            }
        }
        if (shareFiles.isEmpty()) {
            AppUtils.showToast(getString(R.string.please_select_photos));
            return;
        }
        // The listener is replaced on each call so that it works on the lists just rebuilt.
        shareDialog.listener = new ShareOptionDialog.ShareListener() {
            @Override
            public void onSinglePicChosen() {
                if (previewType == 0) {
                    AppUtils.shareImageFiles(PdfPageSortOrDeleteActivity.this, shareFiles);
                } else {
                    // Rereads the adapter's data using the same path priority and decodes each
                    // file on the calling thread; a file that fails to decode is skipped, so
                    // bitmaps can be shorter than shareFiles.
                    List<ImageBean> data = pageAdapter.data;
                    ArrayList<Bitmap> bitmaps = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).isChecked()) {
                            String s = data.get(i).getSignaturePath();
                            if (TextUtils.isEmpty(s)) {
                                s = data.get(i).getFilterImagePath();
                            }
                            if (TextUtils.isEmpty(s)) {
                                s = data.get(i).getSourceImagePath();
                            }
                            Bitmap bitmap = BitmapFactory.decodeFile(s);
                            if (bitmap != null) {
                                bitmaps.add(bitmap);
                            }
                        }
                    }
                    // The decoded bitmaps are handed to PageSortRunnable on a new thread.
                    new Thread(new PageSortRunnable(PdfPageSortOrDeleteActivity.this, bitmaps)).start();
                }
            }

            @Override
            public void onLongPicChosen() {
                // More than ten pages need confirmation first: eleven files open the confirm
                // dialog, while ten go straight to exportHelper.
                if (shareFiles.size() > 10) {
                    if (longPicShareDialog == null) {
                        longPicShareDialog = new LongPicShareConfirmDialog(PdfPageSortOrDeleteActivity.this);
                    }
                    longPicShareDialog.listener = new PdfPageShareConfirmListener(PdfPageSortOrDeleteActivity.this);
                    longPicShareDialog.dialog.show();
                } else {
                    exportHelper.share(selectedImages, false);
                }
            }
        };
        shareDialog.tvTitle.setText(title);
        shareDialog.dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Map<String, String> map) {
        // Any map without the "refreshVIP" key is ignored.
        if (map.containsKey("refreshVIP")) {
            if (pageAdapter != null) {
                pageAdapter.updateNetworkState();
            }
        }

    }

    @Override
    public void onItemClick(int position) {
        // Negative positions, such as -1, are ignored before the list is indexed.
        if (position < 0) {
            return;
        }
        List<ImageBean> data = pageAdapter.data;

        data.get(position).setChecked(!data.get(position).isChecked());
        // The same list is passed back so the adapter redraws the toggled check state.
        pageAdapter.setData(data);
        updateSelectCount();
    }


}
