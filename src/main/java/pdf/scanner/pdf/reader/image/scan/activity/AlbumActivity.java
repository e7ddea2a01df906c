/*
 * Shows the device's album images in a three-column grid and lets the user pick from them in one
 * of three modes chosen by boolean intent extras. In signature mode a tap sends the image through
 * ImageSourceProcessor and opens PhotoCropActivity. In re-shot mode a tap processes the image and
 * returns it to the caller. Otherwise taps build a numbered selection of up to 99 images, which
 * the cl_select button hands to AlbumImageSaver on an IO thread. The grid is loaded through
 * AlbumLoader from init and again on every resume, and results from child screens are relayed back
 * to the caller before finishing.
 */
package pdf.scanner.pdf.reader.image.scan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.filter.AppUtils;
import app.config.Config;
import lib.support.app.base.tracker.ActivityTracker;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.image.filter.AlbumLoader;
import app.image.filter.AlbumProvider;
import app.image.filter.ImageSourceProcessor;
import app.image.filter.LoadingDialog;

import app.listeners.AlbumImageSaver;
import app.listeners.AlbumSelectionCallback;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.ThreadMode;

import pdf.scanner.pdf.reader.image.scan.R;
import pdf.scanner.pdf.reader.image.scan.adapter.AlbumRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.adapter.SpacesItemDecoration;
import pdf.scanner.pdf.reader.image.scan.base.AbsBaseRecyclerViewAdapter;
import pdf.scanner.pdf.reader.image.scan.base.BaseActivity;
import pdf.scanner.pdf.reader.image.scan.bean.AlbumFile;
import pdf.scanner.pdf.reader.image.scan.bean.ProjectBean;

import rx.schedulers.Schedulers;

/**
 * Receives grid taps as the adapter's item-click listener; init assigns this screen to
 * adapter.itemClickListener.
 */
public class AlbumActivity extends BaseActivity implements AbsBaseRecyclerViewAdapter.ItemClickListener {
    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_count)
    public TextView mTvCount;
    @BindView(R.id.cl_select)
    public ConstraintLayout mClSelect;
    /**
     * The grid adapter whose data list onItemClick indexes by position and renumbers; onDestroy
     * sets it to null.
     */
    public AlbumRecyclerViewAdapter adapter;
    /**
     * Picked files in tap order; that order decides the numbers shown on checked cells, and its
     * size is capped at 99.
     */
    public List<AlbumFile> selectedFiles;
    /**
     * Mode flags are copied from the launching intent in init; onItemClick tests isSignature
     * first, then isReShot, and falls back to multi-select.
     */
    public boolean isHomeChoosePicture = false;
    public boolean isReShot;
    public boolean isSignature;
    public boolean isMultiple;
    public boolean isAddPage;
    /**
     * One dialog reference shared by the signature, re-shot and save flows; each flow creates a
     * new one before showing it, and the processing callbacks dismiss whichever one the field
     * holds.
     */
    public LoadingDialog loadingDialog2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_album;
    }

    /**
     * Reads the mode extras, sets the adapter's select mode and the select bar, builds the grid
     * and starts the first album load; the bound views must already be set when this runs.
     */
    @Override
    public void init() {
        ActivityTracker.register(this);
        // Paired with the unregister in onDestroy; without registration getEvent never receives
        // the close message.
        EventBus.getDefault().register(this);
        int mode = Config.value;
        isSignature = getIntent().getBooleanExtra("isSignature", false);
        isHomeChoosePicture = getIntent().getBooleanExtra("homeChoosePicture", false);
        isAddPage = getIntent().getBooleanExtra("isAddPage", false);
        isMultiple = getIntent().getBooleanExtra("isMultiple", false);
        isReShot = getIntent().getBooleanExtra("isReShot", false);
        AlbumRecyclerViewAdapter mAdapter = new AlbumRecyclerViewAdapter(this);
        // Signature and re-shot picks act on a single tapped image, so the confirm bar is hidden
        // and the adapter's selectMode is turned off.
        if (isReShot || isSignature) {
            mClSelect.setVisibility(View.GONE);
            mAdapter.selectMode = false;
        } else {
            mClSelect.setVisibility(View.VISIBLE);
            mAdapter.selectMode = true;
        }
        adapter = mAdapter;
        selectedFiles = new ArrayList<>();
        // Three columns, with a 2dp gap converted to pixels for this screen's density.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(
                AppUtils.dpToPxUnchecked(this, 2.0F)));
        // From here on, grid taps reach onItemClick.
        adapter.itemClickListener = this;
        loadAlbums();
    }

    /**
     * Runs on the main thread for any Map<String, String> posted on the default bus; only the
     * value "close" under the key "AlbumActivity" finishes the screen, and other maps are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(Map<String, String> strmsg) {
        if (strmsg.containsKey("AlbumActivity")
                && strmsg.get("AlbumActivity").equals("close")) {
            finish();
        }
    }

    /**
     * Each call starts a fresh AlbumLoader with a new AlbumProvider and the same selectedFiles
     * list, so every reload is handed the current selection.
     */
    public final void loadAlbums() {
        AlbumProvider albumProvider = new AlbumProvider(this);
        new AlbumLoader(selectedFiles, albumProvider, new AlbumLoadHandler(this)).execute();
    }

    /** Hands the loader's result back to this screen (AlbumLoader.onPostExecute reads activity). */
    public static class AlbumLoadHandler implements AlbumLoader.AlbumLoadCallback {
        /**
         * Strong reference to the screen that started the load.
         */
        public final AlbumActivity activity;

        public AlbumLoadHandler(AlbumActivity activity) {
            this.activity = activity;
        }
    }


    /**
     * Negative positions are ignored; otherwise the tapped file comes from adapter.data, and the
     * mode flags pick one of three paths.
     */
    @Override
    public void onItemClick(int position) {

        if (position < 0) return;
        AlbumFile album = adapter.data.get(position);
        if (isSignature) {
            // ImageSourceProcessor.start receives a list, so the single tapped path is wrapped as
            // a one-element ImageBean list.
            ArrayList<ProjectBean.ImageBean> reSelectPathList = new ArrayList<>();
            ProjectBean.ImageBean e = new ProjectBean.ImageBean();
            e.setSourceImagePath(album.getPath());
            reSelectPathList.add(e);
            loadingDialog2 = new LoadingDialog();
            // The dialog is anchored on mTvCount and stays up until the processor calls back.
            loadingDialog2.showLoading(this, mTvCount);
            ImageSourceProcessor imageSourceProcess = new ImageSourceProcessor();
            imageSourceProcess.callback = new ImageSourceProcessor.ResultCallback() {
                @Override
                public void onImagesProcessed(List<ProjectBean.ImageBean> imageBeans) {
                    // runOnUiThread makes the dialog and activity work happen on the main thread,
                    // whichever thread the processor reports from.
                    AlbumActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog2.dismiss();
                            Intent intent = new Intent(AlbumActivity.this, PhotoCropActivity.class);
                            Bundle bundle = new Bundle();
                            intent.putExtra("isSignature", true);
                            bundle.putParcelableArrayList("signatureData", (ArrayList) imageBeans);
                            intent.putExtras(bundle);
                            // Request code 34072 is matched in onActivityResult, where a result
                            // code of 34082 relays signatureData back to the caller with 34071.
                            startActivityForResult(intent, 34072);
                        }
                    });
                }
            };

            imageSourceProcess.start(this, reSelectPathList);
        } else if (isReShot) {
            int i = Config.value;
            ArrayList<ProjectBean.ImageBean> reSelectPathList = new ArrayList<>();
            ProjectBean.ImageBean e = new ProjectBean.ImageBean();
            e.setSourceImagePath(album.getPath());
            reSelectPathList.add(e);
            loadingDialog2 = new LoadingDialog();
            loadingDialog2.showLoading(this, mTvCount);
            ImageSourceProcessor imageSourceProcess = new ImageSourceProcessor();
            imageSourceProcess.callback = new ImageSourceProcessor.ResultCallback() {
                @Override
                public void onImagesProcessed(List<ProjectBean.ImageBean> imageBeans) {
                    AlbumActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadingDialog2.dismiss();
                            Intent albumIntent = new Intent();
                            Bundle bundle = new Bundle();
                            // The processed list goes back under "reSelectPathList" with result
                            // code 22833, and this screen closes without any crop step.
                            bundle.putParcelableArrayList("reSelectPathList", (ArrayList) imageBeans);
                            albumIntent.putExtras(bundle);
                            setResult(22833, albumIntent);
                            finish();
                        }
                    });
                }
            };
            imageSourceProcess.start(this, reSelectPathList);
        } else {
            // Membership is toggled first so that the cap check below sees the size this tap would
            // produce.
            if (!album.isChecked()) {
                selectedFiles.add(album);
            } else selectedFiles.remove(album);
            // Cap of 99: with 99 files picked, tapping a 100th unchecked file adds it (size 100),
            // fails this test, is removed again and stays unchecked, because the return skips
            // setChecked.
            if (selectedFiles.size() > 99) {
                selectedFiles.remove(album);
                Toast.makeText(this, R.string.add_up_to_99_images, Toast.LENGTH_SHORT).show();
                return;
            }
            // The checked flag flips only after the cap check has passed, which keeps it in step
            // with selectedFiles.
            album.setChecked(!album.isChecked());
            List<AlbumFile> albumFiles = adapter.data;
            // Number the checked files in the order they were selected
            int count = 1;
            // Example: picking C and then A gives C index 1 and A index 2; every grid item whose
            // path matches a selected path takes the next number.
            for (int k = 0; k < selectedFiles.size(); k++) {
                for (int j = 0; j < albumFiles.size(); j++) {
                    if (selectedFiles.get(k).getPath().equals(albumFiles.get(j).getPath())) {
                        albumFiles.get(j).setCheckedIndex(count);
                        count++;
                    }
                }
            }
            // The counter shows the selection size followed by the select_space string.
            mTvCount.setText(selectedFiles.size() + getString(R.string.select_space));
            // Pushes the same list back into the adapter so the changed checked flags and indexes
            // are displayed.
            adapter.setData(albumFiles);
        }

    }


    /**
     * Relays results from screens this one started: 13364 with 26505 forwards addPageData under
     * 26505, and 34072 with 34082 forwards signatureData under 34071, finishing in both cases; any
     * other pair is ignored. Both branches expect the result intent to carry extras.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13364 && resultCode == 26505) {
            ArrayList<ProjectBean.ImageBean> addPageData = data.getExtras().getParcelableArrayList("addPageData");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("addPageData", addPageData);
            intent.putExtras(bundle);
            setResult(26505, intent);
            finish();
        } else if (requestCode == 34072 && resultCode == 34082) {
            ArrayList<ProjectBean.ImageBean> signatureData = data.getExtras().getParcelableArrayList("signatureData");
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("signatureData", signatureData);
            intent.putExtras(bundle);
            setResult(34071, intent);
            finish();
        }

    }

    /**
     * Drops the adapter, empties the selection and unregisters from EventBus, matching the
     * registration in init.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        adapter = null;
        selectedFiles.clear();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads the albums on each resume, in addition to the load started in init.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadAlbums();
    }

    /**
     * iv_back only finishes. cl_select needs a non-empty selection: AlbumImageSaver runs on an IO
     * thread and its result reaches AlbumSelectionCallback on the main thread; with nothing
     * selected, only a toast appears.
     */
    @OnClick({R.id.iv_back, R.id.cl_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_select:
                if (selectedFiles != null && selectedFiles.size() > 0) {
                    loadingDialog2 = new LoadingDialog();
                    loadingDialog2.showLoading(this, mTvCount);
                    Observable.create(new AlbumImageSaver(this))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new AlbumSelectionCallback(this));
                } else
                    Toast.makeText(this, R.string.select_least_one_photo, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
